/*
 * Lazily builds a manager log line saying the network state is not allowed for this request.
 */
package com.calvotro.clover_app.preservable

class NetworkStateNotAllowedLog(private val request: CSPreservableRequest) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|network state not allowed ${request.debugId}"
    }
}
