/*
 * Logs a request ignored under the KEEP_OLDEST rule, with the invoking thread's name.
 */
package com.calvotro.clover_app.preservable

internal class DistinctKeepOldestLog(
    private val request: CSPreservableRequest
) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|KEEP_OLDEST， " + request.debugId + " is ignored @" + Thread.currentThread().name
    }
}
