/*
 * Lazily builds a success log line for an added request's debug id.
 */
package com.calvotro.clover_app.preservable

internal class AddRequestSuccessLog(private val request: CSPreservableRequest) : () -> String {
    override fun invoke(): String = "|MANAGER|addRequest: " + request.debugId + " 成功 }"
}
