/*
 * Logs the doCancel call for a request, naming the invoking thread.
 */
package com.calvotro.clover_app.preservable

internal class DoCancelLog(
    private val request: CSPreservableRequest
) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|doCancel " + request.debugId + " @" + Thread.currentThread().name
    }
}
