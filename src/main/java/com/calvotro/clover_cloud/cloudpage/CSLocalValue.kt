/*
 * Declares one read-only property, which the app's implementation supplies.
 */
package com.calvotro.clover_cloud.cloudpage

/**
 * Values the app hands to the cloud page scripts (the "_version" store key reads appVersionName).
 */
interface CSLocalValue {
    val appVersionName: String
}
