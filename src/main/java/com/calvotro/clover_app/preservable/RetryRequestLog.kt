/*
 * Lazily builds a retry log line; leftRetryCount and the thread name are read at invoke time.
 */
package com.calvotro.clover_app.preservable

class RetryRequestLog(private val request: CSPreservableRequest) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|${request.debugId} retry, ${request.leftRetryCount}times left @${Thread.currentThread().name}"
    }
}
