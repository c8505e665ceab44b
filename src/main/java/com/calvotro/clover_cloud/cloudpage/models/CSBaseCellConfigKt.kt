/*
 * Reads config arrays as integers through the dp helper, truncating the result.
 */
package com.calvotro.clover_cloud.cloudpage.models

import com.calvotro.clover_app.helpers.dp

/**
 * Index order is top, left, bottom, right, so the array needs four entries.
 */
val FloatArray.top: Int
    get() = this[0].dp.toInt()

val FloatArray.bottom: Int
    get() = this[2].dp.toInt()

val FloatArray.left: Int
    get() = this[1].dp.toInt()

val FloatArray.right: Int
    get() = this[3].dp.toInt()

val IntArray.width: Int
    get() = this[0].dp.toInt()

val IntArray.height: Int
    get() = this[1].dp.toInt()
