/*
 * Lists the two payment channels, Google Play and Alipay.
 */
package com.calvotro.clover_cloud.presenter

enum class PaymentType {
    GOOGLE_PLAY,
    ALIPAY
}
