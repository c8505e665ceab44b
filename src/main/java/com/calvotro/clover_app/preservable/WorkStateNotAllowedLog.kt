/*
 * Lazily builds a manager log line saying the work state is not allowed for this request.
 */
package com.calvotro.clover_app.preservable

class WorkStateNotAllowedLog(private val request: CSPreservableRequest) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|work state not allowed ${request.debugId}"
    }
}
