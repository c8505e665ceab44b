/*
 * Every property name matches its JSON key, snake case included, and every field is nullable with
 * a null default.
 */
package com.calvotro.clover_cloud.iap.models

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

/**
 * A product of the store's "_app_products" list. amount is the price the cloud pages show.
 */
data class CSIapProduct(
    val product_id: String? = null,
    val amount: Double? = null,
    val hide: Boolean? = null,
    val src_type: String? = null,
) {
    companion object {
        /** null when the JSON is not a product list. */
        fun listFromJson(json: String): List<CSIapProduct>? = try {
            // The anonymous TypeToken keeps the List element type. Only syntax errors are caught
            // here, so other Gson failures still throw.
            Gson().fromJson(json, object : TypeToken<List<CSIapProduct>>() {}.type)
        } catch (e: JsonSyntaxException) {
            null
        }
    }
}
