/*
 * Lazily builds a file-success log line with the HTTP status code and message, naming whichever
 * thread invokes it.
 */
package com.calvotro.clover_app.preservable

import okhttp3.Response

class OnRequestResponseSuccessFileLog(
    private val request: CSPreservableRequest,
    private val response: Response
) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|${request.debugId} onRequestResponseSuccessFile ${response.code}: ${response.message} @${Thread.currentThread().name}"
    }
}
