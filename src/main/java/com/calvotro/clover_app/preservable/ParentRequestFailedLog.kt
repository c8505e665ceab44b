/*
 * Logs failed parent requests, given as one preformatted string, with the invoking thread's name.
 */
package com.calvotro.clover_app.preservable

internal class ParentRequestFailedLog(
    private val parentRequests: String
) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|parent requests:" + parentRequests + " failed @" + Thread.currentThread().name
    }
}
