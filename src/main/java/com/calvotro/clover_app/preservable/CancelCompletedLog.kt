/*
 * Logs a completed request's debug id with the thread name read when invoked.
 */
package com.calvotro.clover_app.preservable

internal class CancelCompletedLog(
    private val request: CSPreservableRequest
) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|" + request.debugId + " is completed @" + Thread.currentThread().name
    }
}
