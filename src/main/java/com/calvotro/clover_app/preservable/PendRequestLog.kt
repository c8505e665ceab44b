/*
 * Lazily builds a log line for pending a request in its group, naming the invoking thread.
 */
package com.calvotro.clover_app.preservable

class PendRequestLog(private val request: CSPreservableRequest) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|pend new request ${request.debugId} in ${request.groupIdentifier} @${Thread.currentThread().name}"
    }
}
