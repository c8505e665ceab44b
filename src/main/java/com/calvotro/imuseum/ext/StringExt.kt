/*
 * String helpers that turn display names into resource-style names and color text into color ints.
 */
package com.calvotro.imuseum.ext

import android.graphics.Color

import java.util.Locale

/**
 * For example, "3D Model!" becomes "3d_model!", then "ad_model!", then "ad_model_".
 */
fun String.toFormattedDrawableName() = lowercase(Locale.ROOT)
    .replace(" ", "_")
    .let { if (!it[0].isLetter()) it.substring(1).let { s -> "a$s" } else it }
    .replace("\\W".toRegex(), "_")

fun String.parseToColorOrNull(): Int? {
    val colorStr = if (isNotEmpty() && this[0] != '#') "#$this" else this
    return try {
        Color.parseColor(colorStr)
    } catch (e: Exception) {
        null
    }
}
