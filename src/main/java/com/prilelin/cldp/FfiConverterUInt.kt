/*
 * Carries UInt across the boundary as an Int with the same bits, stored as four buffer bytes.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

object FfiConverterUInt : FfiConverter<UInt, Int> {
    override fun lift(value: Int): UInt {
        // Int -1 lifts to 4294967295.
        return value.toUInt()
    }

    override fun read(buf: ByteBuffer): UInt {
        return lift(buf.getInt())
    }

    override fun lower(value: UInt): Int {
        return value.toInt()
    }

    override fun allocationSize(value: UInt) = 4

    override fun write(value: UInt, buf: ByteBuffer) {
        buf.putInt(value.toInt())
    }
}
