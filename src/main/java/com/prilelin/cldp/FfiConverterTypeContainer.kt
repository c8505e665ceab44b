package com.prilelin.cldp

import com.sun.jna.Pointer
import java.nio.ByteBuffer

public object FfiConverterTypeContainer: FfiConverter<Container, Pointer> {
    /**
     * Wraps the raw address without taking a call reference; lower does that.
     */
    override fun lift(value: Pointer): Container {
        return Container(value)
    }

    override fun read(buf: ByteBuffer): Container {
        // Pointers are encoded as 8 bytes.
        return lift(Pointer(buf.getLong()))
    }

    override fun lower(value: Container): Pointer {
        // Take a call reference while handing out the pointer, and free the
        // Rust object if it was the last one.
        do {
            // Retry until the count is bumped from the value just checked, so a destroyed object
            // (count 0) is never revived.
            val count = value.callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${value.javaClass.simpleName} object has already been destroyed")
            }
            // Incrementing here would wrap to a negative count.
            if (count == Long.MAX_VALUE) {
                throw IllegalStateException("${value.javaClass.simpleName} call counter would overflow")
            }
        } while (!value.callCounter.compareAndSet(count, count + 1L))
        try {
            return value.pointer
        } finally {
            // Drops the temporary reference; if destroy ran meanwhile, this was the last holder
            // and frees the Rust object.
            if (value.callCounter.decrementAndGet() == 0L) {
                value.freeRustArcPtr()
            }
        }
    }

    override fun allocationSize(value: Container) = 8

    override fun write(value: Container, buf: ByteBuffer) {
        // Pointers are encoded as 8 bytes.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
