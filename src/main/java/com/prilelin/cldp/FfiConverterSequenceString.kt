/*
 * Writes and reads a List<String> as a count, followed by each string in FfiConverterString's
 * encoding in list order.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

/**
 * A 4-byte item count, then the items one after another.
 *
 * @suppress
 */
public object FfiConverterSequenceString: FfiConverterRustBuffer<List<String>> {
    override fun read(buf: ByteBuffer): List<String> {
        val len = buf.getInt()
        // List(len) runs the reader len times in index order, which matches the order of write's
        // forEach.
        return List<String>(len) {
            FfiConverterString.read(buf)
        }
    }

    override fun allocationSize(value: List<String>): Int {
        val sizeForLength = 4
        val sizeForItems = value.map { FfiConverterString.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<String>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterString.write(it, buf)
        }
    }
}
