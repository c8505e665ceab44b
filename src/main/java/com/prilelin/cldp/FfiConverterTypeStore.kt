/*
 * Converts Store objects to native pointers and back, writing them into buffers as 8-byte
 * addresses.
 */
package com.prilelin.cldp

import com.sun.jna.Pointer
import java.nio.ByteBuffer

public object FfiConverterTypeStore : FfiConverter<Store, Pointer> {

    override fun lower(value: Store): Pointer {
        // Hold a temporary reference while reading the pointer, freeing it if it was the last one
        while (true) {
            val count = value.callCounter.get()
            // Zero means the object is destroyed; lower throws rather than return a freed pointer.
            if (count == 0L) {
                throw IllegalStateException("${value.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                throw IllegalStateException("${value.javaClass.simpleName} call counter would overflow")
            }
            // The increment succeeds only if no other thread touched the counter since get;
            // otherwise the loop reads the count again.
            if (value.callCounter.compareAndSet(count, count + 1L)) {
                try {
                    return value.pointer
                } finally {
                    // Reaching zero here means every other reference went away during this call,
                    // so this call frees the native Store.
                    if (value.callCounter.decrementAndGet() == 0L) {
                        value.freeRustArcPtr()
                    }
                }
            }
        }
    }

    override fun lift(value: Pointer): Store {
        return Store(value)
    }

    override fun read(buf: ByteBuffer): Store {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: Store) = 8

    /**
     * Calls lower, so the same destroyed and overflow checks apply before the address is written.
     */
    override fun write(value: Store, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
