/*
 * Parses a color string into an Android color int, adding a missing leading '#', and returns null
 * when parsing fails, including on empty input.
 */
package com.calvotro.imuseum.ui.utils

import android.graphics.Color

fun tryParseColor(colorString: String): Int? {
    return try {
        val color = if (colorString[0] != '#') {
            "#$colorString"
        } else {
            colorString
        }
        return Color.parseColor(color)
    } catch (exception: Exception) {
        null
    }
}
