/*
 * Optional profile details, biography and location, nested inside a user model.
 */
package com.calvotro.clover_cloud.net_controller

data class UserInfoModel(
    val bio : String? = null,
    val location : String? = null
)
