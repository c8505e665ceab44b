/*
 * Stateless singleton log line for checkAndStartQueue, naming the invoking thread.
 */
package com.calvotro.clover_app.preservable

internal object CheckAndStartQueueLog : () -> String {
    override fun invoke(): String {
        return "|MANAGER|checkAndStartQueue @" + Thread.currentThread().name
    }
}
