/*
 * Converts by the system display density and truncates toward zero: at density 1.5, 3.dp is 4.5,
 * returned as 4.
 */
package com.calvotro.clover_app.helpers

import android.content.res.Resources
import android.util.TypedValue

/**
 * dp and sp to pixels, by the display metrics of the system resources. The function forms
 * (getDp) are in CSDpExts.kt: in one file their JVM names would clash with these getters.
 */
val Int.dp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics
    ).toInt()

val Float.dp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics
    ).toInt()

/**
 * Also scales by the user's font size setting, so text sizes follow it.
 */
val Int.sp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, this.toFloat(), Resources.getSystem().displayMetrics
    ).toInt()
