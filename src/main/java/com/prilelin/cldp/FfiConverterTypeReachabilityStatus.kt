/*
 * Encodes ReachabilityStatus constants as 4-byte ints holding ordinal plus one, and decodes them
 * back.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

public object FfiConverterTypeReachabilityStatus: FfiConverterRustBuffer<ReachabilityStatus> {
    override fun read(buf: ByteBuffer): ReachabilityStatus {
        return try {
            // Stored 1 maps to index 0; any value outside 1 to the constant count is rethrown as
            // RuntimeException.
            ReachabilityStatus.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    override fun allocationSize(value: ReachabilityStatus): Int {
        return 4
    }

    override fun write(value: ReachabilityStatus, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
