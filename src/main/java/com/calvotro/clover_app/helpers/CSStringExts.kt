/*
 * Parses text values into a color int or a boolean, falling back instead of throwing.
 */
package com.calvotro.clover_app.helpers

import android.graphics.Color

/**
 * A hex color, with or without the leading '#' ("FF0000", "#80FF0000"). Null, empty or
 * unreadable gives transparent.
 */
fun String?.asColor(): Int {
    if (this.isNullOrEmpty()) return Color.TRANSPARENT
    return try {
        // A '#' is added when missing, so "FF0000" parses; anything parseColor rejects becomes
        // transparent.
        Color.parseColor(if (startsWith("#")) this else "#$this")
    } catch (e: IllegalArgumentException) {
        Color.TRANSPARENT
    }
}

/**
 * "1" and "true" (any case) are true, everything else false.
 */
fun String.asBoolean(): Boolean {
    // Exact match only: "yes", "0" and " true" are all false.
    return this == "1" || this.equals("true", ignoreCase = true)
}
