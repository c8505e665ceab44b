/*
 * Moves StateKeyValue objects across the native boundary as pointers, guarding each pointer read
 * with a temporary increment of the object's call counter.
 */
package com.prilelin.cldp

import com.sun.jna.Pointer
import java.nio.ByteBuffer

public object FfiConverterTypeStateKeyValue : FfiConverter<StateKeyValue, Pointer> {

    override fun lower(value: StateKeyValue): Pointer {
        // Hold a temporary reference while reading the pointer, freeing it if it was the last one
        while (true) {
            val count = value.callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${value.javaClass.simpleName} object has already been destroyed")
            }
            // Long.MAX_VALUE is refused so the increment below cannot wrap the count negative.
            if (count == Long.MAX_VALUE) {
                throw IllegalStateException("${value.javaClass.simpleName} call counter would overflow")
            }
            if (value.callCounter.compareAndSet(count, count + 1L)) {
                // The returned pointer is read while the extra reference is held; the finally
                // block then gives that reference back.
                try {
                    return value.pointer
                } finally {
                    if (value.callCounter.decrementAndGet() == 0L) {
                        value.freeRustArcPtr()
                    }
                }
            }
        }
    }

    override fun lift(value: Pointer): StateKeyValue {
        return StateKeyValue(value)
    }

    override fun read(buf: ByteBuffer): StateKeyValue {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: StateKeyValue) = 8

    override fun write(value: StateKeyValue, buf: ByteBuffer) {
        // Only the address goes into the buffer; read turns it back into a new StateKeyValue
        // through lift.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
