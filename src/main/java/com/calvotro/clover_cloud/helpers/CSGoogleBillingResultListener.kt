/*
 * Receives the outcome of each consume started by the billing helper.
 */
package com.calvotro.clover_cloud.helpers

import com.android.billingclient.api.BillingResult

interface CSGoogleBillingResultListener {
    fun onGooglePayConsumeFinished(billingResult:BillingResult, sku:String, token:String)
}
