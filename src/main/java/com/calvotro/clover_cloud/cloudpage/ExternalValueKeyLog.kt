/*
 * Builds, only when invoked, the log message naming a key requested from the external store.
 */
package com.calvotro.clover_cloud.cloudpage

internal class ExternalValueKeyLog(
    private val key: String,
) : () -> String {
    override fun invoke(): String {
        return "registerExternalStore getExternalValue key:$key"
    }
}
