/*
 * Builds, when invoked, a manager log line saying a job exists for the request.
 */
package com.calvotro.clover_app.preservable

class JobExistsLog(private val request: CSPreservableRequest) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|job exists ${request.debugId}"
    }
}
