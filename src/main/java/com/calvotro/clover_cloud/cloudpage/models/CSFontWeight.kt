/*
 * Thresholds are tested in order and the first match wins. For example, 0.3 first passes "< 0.35"
 * and gives 600, 0.0 gives 400, and NaN fails every test and gives 900.
 */
package com.calvotro.clover_cloud.cloudpage.models

/**
 * A font weight as the cloud pages give it (the iOS scale, -1.0 ultra light .. 1.0 black, 0 regular)
 * as an Android weight (100 .. 900, 400 regular), for Typeface.create.
 */
fun Double.toAndroidFontWeight(): Int = when {
    this <= -0.7 -> 100
    this <= -0.5 -> 200
    this <= -0.2 -> 300
    this < 0.2 -> 400
    this < 0.27 -> 500
    this < 0.35 -> 600
    this < 0.5 -> 700
    this < 0.6 -> 800
    else -> 900
}
