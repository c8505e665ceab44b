/*
 * Lazily builds a start-request log line with the request's group, naming the invoking thread.
 */
package com.calvotro.clover_app.preservable

class StartRequestLog(private val request: CSPreservableRequest) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|startRequest: ${request.debugId} in ${request.groupIdentifier} @${Thread.currentThread().name}"
    }
}
