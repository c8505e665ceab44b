/*
 * Lazily builds a manager log line saying the policy is not allowed for this request.
 */
package com.calvotro.clover_app.preservable

class PolicyNotAllowedLog(private val request: CSPreservableRequest) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|policy not allowed ${request.debugId}"
    }
}
