/*
 * Supplies a fixed log line as a no-argument function returning the string.
 */
package com.calvotro.clover_app.preservable

internal object AppStartRestoreLog : () -> String {
    override fun invoke(): String = "|MANAGER|onAppStart restore queue from db"
}
