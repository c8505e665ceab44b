/*
 * Moves a nullable User across a byte buffer, and FfiConverterTypeUser encodes and decodes the
 * present case after the tag.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

/**
 * One tag byte (0 absent, 1 present), then the value when present.
 *
 * @suppress
 */
public object FfiConverterOptionalTypeUser: FfiConverterRustBuffer<User?> {
    override fun read(buf: ByteBuffer): User? {
        // read yields null only on tag 0; tag 1 or any other nonzero byte leads to the inner read.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeUser.read(buf)
    }

    override fun allocationSize(value: User?): Int {
        if (value == null) {
            return 1
        } else {
            return 1 + FfiConverterTypeUser.allocationSize(value)
        }
    }

    override fun write(value: User?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeUser.write(value, buf)
        }
    }
}
