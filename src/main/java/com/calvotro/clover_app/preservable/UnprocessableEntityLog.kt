/*
 * Logs a request marked unprocessable_entity by its debug id, without a thread name.
 */
package com.calvotro.clover_app.preservable

internal class UnprocessableEntityLog(
    private val request: CSPreservableRequest
) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|" + request.debugId + " is unprocessable_entity"
    }
}
