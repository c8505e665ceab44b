/*
 * Converts MudLambda objects to and from native pointers, passing the pointer directly or as an
 * 8-byte long inside a buffer.
 */
package com.prilelin.cldp

import com.sun.jna.Pointer
import java.nio.ByteBuffer

object FfiConverterTypeMudLambda: FfiConverter<MudLambda, Pointer> {
    /**
     * The identity lambda returns the pointer that callWithPointer supplies.
     */
    override fun lower(value: MudLambda): Pointer = value.callWithPointer { it }

    override fun lift(value: Pointer): MudLambda {
        return MudLambda(value)
    }

    override fun read(buf: ByteBuffer): MudLambda {
        // Pointers are passed as 8 bytes.
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: MudLambda) = 8

    override fun write(value: MudLambda, buf: ByteBuffer) {
        // Pointers are passed as 8 bytes.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
