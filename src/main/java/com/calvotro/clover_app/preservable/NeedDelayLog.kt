/*
 * Logs that a request needs delaying, naming the invoking thread.
 */
package com.calvotro.clover_app.preservable

internal class NeedDelayLog(
    private val request: CSPreservableRequest
) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|need delay " + request.debugId + " @" + Thread.currentThread().name
    }
}
