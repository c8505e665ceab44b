/*
 * Stateless singleton log line for checkAndPendQueue, with the invoking thread's name.
 */
package com.calvotro.clover_app.preservable

internal object CheckAndPendQueueLog : () -> String {
    override fun invoke(): String = "|MANAGER|checkAndPendQueue @" + Thread.currentThread().name
}
