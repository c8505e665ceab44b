/*
 * Logs the doRequest call for a request, naming the invoking thread.
 */
package com.calvotro.clover_app.preservable

internal class DoRequestLog(
    private val request: CSPreservableRequest
) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|doRequest " + request.debugId + " @" + Thread.currentThread().name
    }
}
