/*
 * Encodes ShareTo as a 4-byte ordinal-plus-one integer, so reading 1 gives the first constant and
 * 0 fails.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

public object FfiConverterTypeShareTo : FfiConverterRustBuffer<ShareTo> {
    override fun read(buf: ByteBuffer) =
        try {
            ShareTo.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }

    override fun allocationSize(value: ShareTo) = 4

    override fun write(value: ShareTo, buf: ByteBuffer) {
        // This +1 must match the -1 in read.
        buf.putInt(value.ordinal + 1)
    }
}
