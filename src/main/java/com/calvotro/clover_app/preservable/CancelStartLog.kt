/*
 * Logs the start of a cancel for the request, with the thread name at invocation.
 */
package com.calvotro.clover_app.preservable

internal class CancelStartLog(
    private val request: CSPreservableRequest
) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|cancel " + request.debugId + " @" + Thread.currentThread().name
    }
}
