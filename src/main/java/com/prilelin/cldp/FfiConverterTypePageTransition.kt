/*
 * Reads and writes PageTransition values as fixed 4-byte ints, storing ordinal plus one.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

public object FfiConverterTypePageTransition: FfiConverterRustBuffer<PageTransition> {
    override fun read(buf: ByteBuffer): PageTransition {
        return try {
            // For example, a stored 3 becomes index 2; 0, negatives or too-large values surface as
            // RuntimeException rather than IndexOutOfBoundsException.
            PageTransition.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    override fun allocationSize(value: PageTransition): Int {
        return 4
    }

    override fun write(value: PageTransition, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
