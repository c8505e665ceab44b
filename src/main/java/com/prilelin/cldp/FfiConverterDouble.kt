/*
 * Doubles pass across the boundary unchanged and take 8 bytes in a buffer, in the buffer's byte
 * order, which is big-endian when filled by lowerIntoRustBuffer.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterDouble: FfiConverter<Double, Double> {
    override fun lift(value: Double): Double {
        return value
    }

    override fun read(buf: ByteBuffer): Double {
        return buf.getDouble()
    }

    override fun lower(value: Double): Double {
        return value
    }

    override fun allocationSize(value: Double) = 8

    override fun write(value: Double, buf: ByteBuffer) {
        buf.putDouble(value)
    }
}
