/*
 * Holds a response that may be null. With no response, isSuccessful gives false and cancel does
 * nothing.
 */
package com.calvotro.clover_app.preservable

import okhttp3.Response

/**
 * The answer to a CSCloudRequest. cancel() closes the response, which stops a body still being
 * read (a download in progress).
 */
class CSCloudResponse(val httpResponse: Response?) {
    fun isSuccessful() = httpResponse?.isSuccessful == true

    fun cancel() {
        httpResponse?.close()
    }
}
