/*
 * Builds, only when invoked, the manager's job-completed log line for a request.
 */
package com.calvotro.clover_app.preservable

class JobCompletedLog(private val request: CSPreservableRequest) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|job completed ${request.debugId}"
    }
}
