/*
 * Builds the dialog delay job's log line, which includes the delay in milliseconds.
 */
package com.calvotro.clover_cloud.cloudpage

internal class DialogDelayedLogMessage(private val dialogDelayMills: Long) : Function0<String> {
    override fun invoke(): String = "bg | dialogDelayJob delayed ${dialogDelayMills}ms"
}
