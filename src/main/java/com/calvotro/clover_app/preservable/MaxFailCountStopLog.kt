/*
 * Logs that a group's failures stop new requests, with the request priority, the group fail count
 * and the maximum allowed.
 */
package com.calvotro.clover_app.preservable

internal class MaxFailCountStopLog(
    private val request: CSPreservableRequest,
    private val groupFailCount: Int,
    private val maxFailCount: Int
) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|too much failures in " + request.groupIdentifier + " @priority " + request.priority + ", count:" + groupFailCount + ", max:" + maxFailCount + ", stop new requests"
    }
}
