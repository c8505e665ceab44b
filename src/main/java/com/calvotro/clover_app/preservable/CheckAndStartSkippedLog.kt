/*
 * Logs that a delayed execution of the request was skipped, with the invoking thread's name.
 */
package com.calvotro.clover_app.preservable

internal class CheckAndStartSkippedLog(
    private val request: CSPreservableRequest
) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|delay executed " + request.debugId + " , skipped @" + Thread.currentThread().name
    }
}
