/*
 * Wraps Log.d behind one global switch that Java code can set directly.
 */
package com.calvotro.clover_app.helpers

import android.util.Log

/**
 * Debug log of the clover libraries. Messages given as a lambda are built only while
 * LOG_ENABLE is on.
 */
object CSLogHelper {

    @JvmField
    var LOG_ENABLE = true

    /**
     * message is invoked only when logging is on, so building the text costs nothing otherwise.
     */
    @JvmStatic
    fun debugLog(tag: String, message: () -> String) {
        if (LOG_ENABLE) {
            Log.d(tag, message())
        }
    }

    @JvmStatic
    fun debugLog(tag: String, message: String) {
        if (LOG_ENABLE) {
            Log.d(tag, message)
        }
    }

    @JvmStatic
    fun debugLog(tag: String, message: String, throwable: Throwable?) {
        if (LOG_ENABLE) {
            Log.d(tag, message, throwable)
        }
    }
}
