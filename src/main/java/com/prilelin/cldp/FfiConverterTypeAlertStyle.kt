/*
 * Encodes an AlertStyle as a 4-byte int equal to its ordinal plus one, so the first constant is
 * written as 1; reading 0 or a too-large int fails the array lookup and throws.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

public object FfiConverterTypeAlertStyle: FfiConverterRustBuffer<AlertStyle> {
    override fun read(buf: ByteBuffer) = try {
        AlertStyle.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: AlertStyle) = 4

    override fun write(value: AlertStyle, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
