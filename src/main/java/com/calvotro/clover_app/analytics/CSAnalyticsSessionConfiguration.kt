/*
 * Holds the app's identifiers and throws at construction unless app_id is exactly 4 characters
 * long.
 */
package com.calvotro.clover_app.analytics

data class CSAnalyticsSessionConfiguration(val app_id: String, val app_version: String, val app_build: Int) {
    init {
        if (app_id.length != 4) {
            throw Exception("app_id.length should equals to 4")
        }
    }
}
