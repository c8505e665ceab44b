/*
 * Builds a job-canceled log line only when invoked; the throwable must be a CancellationException
 * or invoke throws on the cast.
 */
package com.calvotro.clover_app.preservable

import java.util.concurrent.CancellationException

class JobCanceledLog(
    private val request: CSPreservableRequest,
    private val throwable: Throwable
) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|job canceled ${request.debugId} message: ${(throwable as CancellationException).message}"
    }
}
