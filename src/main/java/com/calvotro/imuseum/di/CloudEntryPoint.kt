/*
 * Exposes the app's CSCloudPageController through a single property.
 */
package com.calvotro.imuseum.di

import com.calvotro.clover_cloud.cloudpage.CSCloudPageController

interface CloudEntryPoint {
    val cloudPageController: CSCloudPageController
}
