/*
 * Carries an optional PagePosition through a byte buffer as a tag byte, followed, for a present
 * value, by whatever FfiConverterTypePagePosition writes.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

/**
 * One tag byte (0 absent, 1 present), then the value when present.
 *
 * @suppress
 */
public object FfiConverterOptionalTypePagePosition: FfiConverterRustBuffer<PagePosition?> {
    override fun read(buf: ByteBuffer): PagePosition? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypePagePosition.read(buf)
    }

    /**
     * A null position counts 1 byte and a present one counts 1 plus the inner size, mirroring the
     * tag that write emits before the inner value.
     */
    override fun allocationSize(value: PagePosition?): Int {
        if (value == null) {
            return 1
        } else {
            return 1 + FfiConverterTypePagePosition.allocationSize(value)
        }
    }

    override fun write(value: PagePosition?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypePagePosition.write(value, buf)
        }
    }
}
