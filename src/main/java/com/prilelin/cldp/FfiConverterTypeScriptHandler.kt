/*
 * Moves ScriptHandler objects across the native boundary as raw pointers, or as 8-byte longs when
 * written to a buffer.
 */
package com.prilelin.cldp

import com.sun.jna.Pointer
import java.nio.ByteBuffer

object FfiConverterTypeScriptHandler: FfiConverter<ScriptHandler, Pointer> {
    /**
     * The identity lambda returns exactly the pointer callWithPointer provides.
     */
    override fun lower(value: ScriptHandler): Pointer = value.callWithPointer { it }

    override fun lift(value: Pointer): ScriptHandler {
        // Every call builds a new ScriptHandler around the pointer.
        return ScriptHandler(value)
    }

    override fun read(buf: ByteBuffer): ScriptHandler {
        // Pointers are passed as 8 bytes.
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: ScriptHandler) = 8

    override fun write(value: ScriptHandler, buf: ByteBuffer) {
        // Pointers are passed as 8 bytes.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
