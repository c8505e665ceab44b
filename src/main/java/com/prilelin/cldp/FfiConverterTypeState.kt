/*
 * Passes State objects across the native boundary as raw pointers, either directly through lower
 * and lift or as an 8-byte address inside a buffer.
 */
package com.prilelin.cldp

import com.sun.jna.Pointer
import java.nio.ByteBuffer

public object FfiConverterTypeState : FfiConverter<State, Pointer> {

    override fun lower(value: State): Pointer {
        // Hold a temporary reference while reading the pointer, freeing it if it was the last one
        while (true) {
            val count = value.callCounter.get()
            // A count of 0 means the native pointer was already released and must not be handed
            // out.
            if (count == 0L) {
                throw IllegalStateException("${value.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                throw IllegalStateException("${value.javaClass.simpleName} call counter would overflow")
            }
            // If another thread changed the count between get and compareAndSet, the loop retries,
            // so no increment is lost.
            if (value.callCounter.compareAndSet(count, count + 1L)) {
                try {
                    return value.pointer
                } finally {
                    // If the other references were dropped while the pointer was being read, this
                    // decrement is the last and frees the native object.
                    if (value.callCounter.decrementAndGet() == 0L) {
                        value.freeRustArcPtr()
                    }
                }
            }
        }
    }

    override fun lift(value: Pointer): State {
        return State(value)
    }

    override fun read(buf: ByteBuffer): State {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: State) = 8

    override fun write(value: State, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
