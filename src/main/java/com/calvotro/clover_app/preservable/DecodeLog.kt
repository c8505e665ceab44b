package com.calvotro.clover_app.preservable

/**
 * The ByteArray prints via default toString: type and identity hash, not its bytes.
 */
internal class DecodeLog(
    private val data: ByteArray,
    private val decodeKey: String,
    private val salt: String
) : () -> String {
    // Key and salt are masked so they never reach the log.
    override fun invoke(): String = "|MANAGER|decode data: " + data + ", decodeKey: ***, salt: ***"
}
