/*
 * Manages the lifetime of a native object reached through a JNA Pointer. Disposable and
 * AutoCloseable both end in destroy, and callWithPointer lends the pointer to a block only while a
 * reference count keeps the object alive. Whichever decrement brings the count to zero runs
 * freeRustArcPtr, so the free happens exactly once and never while a call is running.
 */
package com.prilelin.cldp

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Something that holds a library object and must be destroyed to release it.
 *
 * @suppress
 */
interface Disposable {
    fun destroy()
}

/**
 * Base of the object handles (Cldp, Container, State, ...). The library object behind [pointer]
 * is freed when [callCounter] drops to zero: destroy() gives up the handle's own reference, and
 * every call holds one more while it runs. The converters lower handles from outside the class,
 * so pointer, callCounter and freeRustArcPtr are internal.
 *
 * @suppress
 */
abstract class FFIObject(
    internal val pointer: Pointer
): Disposable, AutoCloseable {

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * The count starts at 1 for the handle's own reference. With two calls running it reaches 3, a
     * destroy makes it 2, and the second call to finish brings it to 0 and frees the object.
     */
    internal val callCounter = AtomicLong(1)

    internal abstract fun freeRustArcPtr()

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.freeRustArcPtr()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // A count of 0 means the object is already freed, so no new call may start.
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Stopping at Long.MAX_VALUE keeps c + 1 from wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            return block(this.pointer)
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.freeRustArcPtr()
            }
        }
    }
}
