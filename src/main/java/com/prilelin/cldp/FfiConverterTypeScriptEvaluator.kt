/*
 * Wraps native pointers in ScriptEvaluator objects and unwraps them again, either directly or as
 * an 8-byte long in a buffer.
 */
package com.prilelin.cldp

import com.sun.jna.Pointer
import java.nio.ByteBuffer

object FfiConverterTypeScriptEvaluator: FfiConverter<ScriptEvaluator, Pointer> {
    /**
     * callWithPointer passes the held pointer to the identity lambda, which returns it.
     */
    override fun lower(value: ScriptEvaluator): Pointer = value.callWithPointer { it }

    override fun lift(value: Pointer): ScriptEvaluator {
        // Each lift creates a fresh ScriptEvaluator around the given pointer.
        return ScriptEvaluator(value)
    }

    override fun read(buf: ByteBuffer): ScriptEvaluator {
        // Pointers are passed as 8 bytes.
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: ScriptEvaluator) = 8

    override fun write(value: ScriptEvaluator, buf: ByteBuffer) {
        // Pointers are passed as 8 bytes.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
