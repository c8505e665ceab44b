/*
 * Carries a nullable Double inside a RustBuffer and hands the present case to FfiConverterDouble.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

/**
 * One tag byte (0 absent, 1 present), then the value when present.
 *
 * @suppress
 */
public object FfiConverterOptionalDouble: FfiConverterRustBuffer<Double?> {
    override fun read(buf: ByteBuffer): Double? {
        // Any nonzero tag counts as present.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterDouble.read(buf)
    }

    override fun allocationSize(value: Double?): Int {
        // null takes 1 byte, while a value takes 9: the tag plus 8 bytes.
        if (value == null) {
            return 1
        } else {
            return 1 + FfiConverterDouble.allocationSize(value)
        }
    }

    override fun write(value: Double?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterDouble.write(value, buf)
        }
    }
}
