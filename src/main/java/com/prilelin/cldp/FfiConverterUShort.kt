/*
 * Carries UShort across the boundary as a Short with the same bits, stored as two buffer bytes.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

object FfiConverterUShort : FfiConverter<UShort, Short> {
    override fun lift(value: Short): UShort {
        // Short -1 lifts to 65535, and lower maps 65535 back to -1.
        return value.toUShort()
    }

    override fun read(buf: ByteBuffer): UShort {
        return lift(buf.getShort())
    }

    override fun lower(value: UShort): Short {
        return value.toShort()
    }

    override fun allocationSize(value: UShort) = 2

    override fun write(value: UShort, buf: ByteBuffer) {
        buf.putShort(value.toShort())
    }
}
