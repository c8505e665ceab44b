/*
 * Lazily builds a failure log line; a null exception prints as "null", and the thread name is read
 * at invoke time.
 */
package com.calvotro.clover_app.preservable

import okhttp3.Response

class OnRequestResponseFailLog(
    private val request: CSPreservableRequest,
    private val response: Response,
    private val exception: Exception?
) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|${request.debugId} failed ${response} @${Thread.currentThread().name}, ${exception?.message}"
    }
}
