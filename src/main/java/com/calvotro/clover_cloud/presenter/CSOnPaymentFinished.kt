package com.calvotro.clover_cloud.presenter

interface CSOnPaymentFinished {
    /**
     * Called once a payment ends; message is non-null whether or not it succeeded.
     */
    fun onFinished(success: Boolean, message: String)
}
