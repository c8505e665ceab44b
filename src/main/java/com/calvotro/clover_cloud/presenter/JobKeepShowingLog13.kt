/*
 * Lazily formats the log for keeping the dialog open delayMs longer.
 */
package com.calvotro.clover_cloud.presenter

class JobKeepShowingLog13(
    private val delayMs: Long,
) : () -> String {
    override fun invoke() = "bg | job finish keep dialog showing for another ${delayMs}ms"
}
