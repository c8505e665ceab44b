/*
 * Supplies a fixed log line as a no-argument function returning the string.
 */
package com.calvotro.clover_app.preservable

internal object AppStartUnavailableLog : () -> String {
    override fun invoke(): String = "|MANAGER|onAppStart network unavailable, requests wait"
}
