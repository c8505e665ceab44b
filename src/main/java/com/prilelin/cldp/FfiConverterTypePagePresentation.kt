/*
 * Maps PagePresentation constants to and from 4-byte ints in a buffer, using ordinal plus one as
 * the stored value.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

public object FfiConverterTypePagePresentation: FfiConverterRustBuffer<PagePresentation> {
    override fun read(buf: ByteBuffer): PagePresentation {
        return try {
            // Subtracting one undoes the write offset, so 2 reads back the second constant;
            // out-of-range values fail with RuntimeException.
            PagePresentation.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    override fun allocationSize(value: PagePresentation): Int {
        return 4
    }

    override fun write(value: PagePresentation, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
