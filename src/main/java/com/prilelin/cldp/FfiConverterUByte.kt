/*
 * Converts unsigned bytes to and from the signed Byte used natively and in buffers, taking one
 * byte.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterUByte: FfiConverter<UByte, Byte> {
    override fun lift(value: Byte): UByte {
        // toUByte keeps the bits, so a signed -1 lifts to 255, and lower maps 255 back to -1.
        return value.toUByte()
    }

    override fun read(buf: ByteBuffer): UByte {
        return lift(buf.get())
    }

    override fun lower(value: UByte): Byte {
        return value.toByte()
    }

    override fun allocationSize(value: UByte) = 1

    override fun write(value: UByte, buf: ByteBuffer) {
        buf.put(value.toByte())
    }
}
