/*
 * Lazily builds the resetGroupFailCount log line for one group identifier.
 */
package com.calvotro.clover_app.preservable

class ResetGroupFailCountLog(private val groupId: String) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|resetGroupFailCount: $groupId"
    }
}
