/*
 * Logs the group id being cleared as finished, with the invoking thread's name.
 */
package com.calvotro.clover_app.preservable

internal class ClearFinishedGroupLog(
    private val groupId: String
) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|clearFinishedGroup: " + groupId + " @" + Thread.currentThread().name
    }
}
