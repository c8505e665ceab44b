/*
 * Lazily builds a checkAndPendQueue log line naming one group id, with no thread name.
 */
package com.calvotro.clover_app.preservable

internal class CheckAndPendQueueGroupLog(
    private val groupId: String
) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|checkAndPendQueue  getNextWaitingRequestByGroup:" + groupId
    }
}
