/*
 * Encodes each PagePosition as a 4-byte int equal to its ordinal plus one, and decodes such ints
 * back to constants.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

public object FfiConverterTypePagePosition: FfiConverterRustBuffer<PagePosition> {
    override fun read(buf: ByteBuffer): PagePosition {
        return try {
            // A stored 1 yields the first constant; 0 or a value past the last constant is
            // rethrown as RuntimeException.
            PagePosition.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    override fun allocationSize(value: PagePosition): Int {
        return 4
    }

    override fun write(value: PagePosition, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
