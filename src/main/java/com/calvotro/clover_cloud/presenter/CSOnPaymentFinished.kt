package com.calvotro.clover_cloud.presenter

interface CSOnPaymentFinished {
    /**
     * Called once a payment ends; message is the sku (Google Play), the products info (Alipay
     * success) or null (Alipay failure).
     */
    fun onFinished(success: Boolean, message: String?)
}
