/*
 * Supplies the fixed log line recorded when the loading dialog is shown.
 */
package com.calvotro.clover_cloud.cloudpage

internal object DialogShowLogMessage : Function0<String> {
    override fun invoke(): String = "main | show dialog"
}
