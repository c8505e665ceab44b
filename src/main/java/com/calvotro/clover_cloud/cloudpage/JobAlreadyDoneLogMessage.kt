/*
 * Supplies the log line for a job that finished before any dialog was needed.
 */
package com.calvotro.clover_cloud.cloudpage

internal object JobAlreadyDoneLogMessage : Function0<String> {
    override fun invoke(): String = "bg | job already done, do not show dialog"
}
