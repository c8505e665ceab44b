/*
 * Holds optional settings for a permission prompt: a throttle interval in seconds, plus the
 * banner's and dialog's icon, title and text.
 */
package com.calvotro.clover_app.helpers

import android.graphics.Bitmap

data class CSPermissionRequestConfig(
    val limitSeconds: Long? = null,
    val bannerTitle: String? = null,
    val bannerSubTitle: String? = null,
    val bannerIcon: Bitmap? = null,
    var dialogIcon: Bitmap? = null,
    val dialogTitle: String? = null,
    val dialogContent: String? = null,
)
