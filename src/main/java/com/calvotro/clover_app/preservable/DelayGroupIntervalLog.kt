/*
 * Logs a request delayed by a fixed millisecond interval in its group, so 500 renders as 500ms,
 * plus the thread name.
 */
package com.calvotro.clover_app.preservable

internal class DelayGroupIntervalLog(
    private val request: CSPreservableRequest,
    private val fixedDelayInterval: Long
) : () -> String {
    override fun invoke(): String {
        return "|MANAGER|delayed " + request.debugId + " " + fixedDelayInterval + "ms in " + request.groupIdentifier + " @" + Thread.currentThread().name
    }
}
