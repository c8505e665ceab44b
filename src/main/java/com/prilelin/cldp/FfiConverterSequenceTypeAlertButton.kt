/*
 * Converts a list of AlertButton to and from the buffer and leaves each button's bytes to
 * FfiConverterTypeAlertButton.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

/**
 * A 4-byte item count, then the items one after another.
 *
 * @suppress
 */
public object FfiConverterSequenceTypeAlertButton: FfiConverterRustBuffer<List<AlertButton>> {
    override fun read(buf: ByteBuffer): List<AlertButton> {
        val len = buf.getInt()
        return List<AlertButton>(len) {
            FfiConverterTypeAlertButton.read(buf)
        }
    }

    override fun allocationSize(value: List<AlertButton>): Int {
        val sizeForLength = 4
        // Sizes are summed per item, so three buttons of 8 bytes each need 4 + 24 = 28 bytes, and
        // an empty list needs only 4.
        val sizeForItems = value.map { FfiConverterTypeAlertButton.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<AlertButton>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeAlertButton.write(it, buf)
        }
    }
}
