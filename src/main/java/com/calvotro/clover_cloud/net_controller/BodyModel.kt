/*
 * Request body pairing a user's account fields with device information.
 */
package com.calvotro.clover_cloud.net_controller

import com.calvotro.clover_cloud.models.CSDeviceInfoModel

data class BodyModel(
    val user: UserModel,
    val device: CSDeviceInfoModel
)
