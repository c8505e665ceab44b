/*
 * Logs that the request was canceled, naming the thread that calls invoke.
 */
package com.calvotro.clover_app.preservable

internal class CanceledLog(
    private val request: CSPreservableRequest
) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|" + request.debugId + " is canceled @" + Thread.currentThread().name
    }
}
