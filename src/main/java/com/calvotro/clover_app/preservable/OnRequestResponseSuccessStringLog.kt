/*
 * Lazily builds a string-success log line with the whole response text, which prints as "null"
 * when absent.
 */
package com.calvotro.clover_app.preservable

class OnRequestResponseSuccessStringLog(
    private val request: CSPreservableRequest,
    private val responseString: String?
) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|${request.debugId} onRequestResponseSuccessString $responseString @${Thread.currentThread().name}"
    }
}
