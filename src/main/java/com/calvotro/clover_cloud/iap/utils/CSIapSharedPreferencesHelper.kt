/*
 * Declares storage for in-app purchase data: a receipts JSON, a products JSON with its version
 * number, and a call that clears the receipts.
 */
package com.calvotro.clover_cloud.iap.utils

import android.content.Context

abstract class CSIapSharedPreferencesHelper(val context: Context) {
    abstract fun setUserReceiptsJson(value: String?)
    abstract fun getUserReceiptsJson(): String?
    abstract fun setProductsVersion(value: Int)
    abstract fun getProductsVersion(): Int
    abstract fun setAppProductsJson(value: String?)
    abstract fun getAppProductsJson(): String?
    abstract fun clearReceipts()
}
