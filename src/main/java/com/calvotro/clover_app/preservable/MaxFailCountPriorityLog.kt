/*
 * Logs too many failures in a request's group, noting PRIORITY_VERY_HIGH and the group's fail
 * count.
 */
package com.calvotro.clover_app.preservable

internal class MaxFailCountPriorityLog(
    private val request: CSPreservableRequest,
    private val groupFailCount: Int
) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|too much failures in " + request.groupIdentifier + " but is PRIORITY_VERY_HIGH count:" + groupFailCount
    }
}
