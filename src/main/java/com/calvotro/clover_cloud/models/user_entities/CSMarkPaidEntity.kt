/*
 * A Kotlin bean in which @get:JvmName makes Java see the getter as isSuccess(); products_info
 * stays null until it is set.
 */
package com.calvotro.clover_cloud.models.user_entities

/**
 * Reply of mark-paid and of the Alipay success call: the paid count per product key.
 */
class CSMarkPaidEntity : CSBaseUserEntity() {
    @get:JvmName("isSuccess")
    var success: Boolean = false
    var products_info: Map<String, Int>? = null
}
