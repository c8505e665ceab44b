/*
 * Gson model with nullable fields. Expiry is judged against the device clock each time isExpired
 * is called.
 */
package com.calvotro.clover_cloud.iap.models

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

/**
 * A paid receipt of the store's "_unified_receipts_info": the product groups it unlocks and, for
 * a subscription, when it ends (seconds since 1970; null never ends).
 */
data class CSUserReceipt(
    val product_id: String? = null,
    val product_groups: List<String>? = null,
    val expires_at: Double? = null,
) {
    /**
     * Seconds become milliseconds before the comparison, so 1.7e9 becomes 1.7e12. A null
     * expires_at is never expired, and a time equal to now is not yet expired.
     */
    fun isExpired(): Boolean = expires_at != null && expires_at * 1000 < System.currentTimeMillis()

    companion object {
        /** null when the JSON is not a receipt list. */
        fun listFromJson(json: String): List<CSUserReceipt>? = try {
            Gson().fromJson(json, object : TypeToken<List<CSUserReceipt>>() {}.type)
        } catch (e: JsonSyntaxException) {
            null
        }
    }
}
