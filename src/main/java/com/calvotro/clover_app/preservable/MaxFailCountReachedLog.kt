/*
 * Builds, when invoked, a manager log line that the request reached maxFailCount.
 */
package com.calvotro.clover_app.preservable

class MaxFailCountReachedLog(private val request: CSPreservableRequest) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|reached maxFailCount ${request.debugId}"
    }
}
