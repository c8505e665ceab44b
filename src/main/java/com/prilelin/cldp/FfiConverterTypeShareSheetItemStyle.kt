/*
 * Encodes ShareSheetItemStyle as a 4-byte integer equal to its ordinal plus one.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

public object FfiConverterTypeShareSheetItemStyle : FfiConverterRustBuffer<ShareSheetItemStyle> {
    override fun read(buf: ByteBuffer) =
        try {
            // A stored 0, or anything above the constant count, indexes outside values() and is
            // rethrown as RuntimeException.
            ShareSheetItemStyle.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }

    override fun allocationSize(value: ShareSheetItemStyle) = 4

    override fun write(value: ShareSheetItemStyle, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
