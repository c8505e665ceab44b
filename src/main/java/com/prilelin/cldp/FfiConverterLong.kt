/*
 * Longs pass across the boundary unchanged and take 8 bytes in a buffer, in the buffer's byte
 * order, which is big-endian when filled by lowerIntoRustBuffer.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterLong: FfiConverter<Long, Long> {
    override fun lift(value: Long): Long {
        return value
    }

    override fun read(buf: ByteBuffer): Long {
        return buf.getLong()
    }

    override fun lower(value: Long): Long {
        return value
    }

    override fun allocationSize(value: Long) = 8

    override fun write(value: Long, buf: ByteBuffer) {
        buf.putLong(value)
    }
}
