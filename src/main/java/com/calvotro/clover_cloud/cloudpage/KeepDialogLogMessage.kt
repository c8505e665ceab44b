/*
 * Builds the log line giving how many more milliseconds the dialog stays visible.
 */
package com.calvotro.clover_cloud.cloudpage

internal class KeepDialogLogMessage(private val restDialogDisplayMills: Long) : Function0<String> {
    override fun invoke(): String =
        "bg | job finish keep dialog showing for another ${restDialogDisplayMills}ms"
}
