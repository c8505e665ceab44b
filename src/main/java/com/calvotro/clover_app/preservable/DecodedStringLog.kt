/*
 * Lazily builds a log line holding the decoded string as it is.
 */
package com.calvotro.clover_app.preservable

internal class DecodedStringLog(private val decodedString: String) : () -> String {
    override fun invoke(): String = "decodedString: " + decodedString
}
