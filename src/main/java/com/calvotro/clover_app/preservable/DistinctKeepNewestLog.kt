/*
 * Logs a request deleted under the KEEP_NEWEST rule, with the invoking thread's name.
 */
package com.calvotro.clover_app.preservable

internal class DistinctKeepNewestLog(
    private val request: CSPreservableRequest
) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|KEEP_NEWEST " + request.debugId + " deleted @" + Thread.currentThread().name
    }
}
