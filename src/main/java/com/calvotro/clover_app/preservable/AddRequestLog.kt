/*
 * Lazily builds a log line with the request's debug id, group and cloud request method.
 */
package com.calvotro.clover_app.preservable

internal class AddRequestLog(private val request: CSPreservableRequest) : () -> String {
    override fun invoke(): String = "|MANAGER|addRequest: " + request.debugId + " in " + request.groupIdentifier + " method:" + request.cloudRequest.method
}
