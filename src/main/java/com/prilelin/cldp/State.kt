/*
 * Wraps a native state object held through a JNA pointer and exposes four argument-free accessors,
 * each asking native code for a pointer and wrapping it as a StateKeyValue. Every accessor runs
 * the same sequence: it raises the inherited callCounter with a compare-and-set loop and makes the
 * _UniFFILib call with a fresh RustCallStatus. It then turns a failed status into an exception,
 * lowers the counter in a finally block, and only then lifts the pointer. The counter is shared
 * with freeRustArcPtr, which is called by whichever accessor brings the counter to zero.
 */
package com.prilelin.cldp

import com.sun.jna.Pointer

class State(
    pointer: Pointer,
) : FFIObject(pointer),
    StateInterface {
    /**
     * Returns the StateKeyValue built from the pointer native code hands back. Throws
     * IllegalStateException when the counter is 0 or at Long.MAX_VALUE, and InternalException on a
     * failed call status.
     */
    override fun `cellKeyValue`(): StateKeyValue {
        // Bump the call counter to keep the native object alive; retry on concurrent updates.
        while (true) {
            val count = this.callCounter.get()
            // A count of 0 means the native object has already been freed, so its pointer must not
            // reach native code again.
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // At Long.MAX_VALUE one more increment would overflow, so the loop stops and the
            // overflow exception after it is thrown.
            if (count == Long.MAX_VALUE) {
                break
            }
            // The swap succeeds only if no other thread moved the counter since the read. For
            // example, if this call reads 3 and another caller then raises it to 4, this swap
            // fails and the loop retries with 4.
            if (this.callCounter.compareAndSet(count, count + 1L)) {
                // Declared outside the try so it can still be lifted after the finally block has
                // run.
                val result: Pointer
                try {
                    val handler: CallStatusErrorHandler<InternalException> = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    // The native call fills status. The returned pointer is used only when the
                    // status reports success, which the checks below enforce by throwing
                    // otherwise.
                    result = _UniFFILib.INSTANCE.CLDP_3ec0_State_cell_key_value(
                        this.pointer,
                        status,
                    )
                    // Checks run in order: a declared error goes to the handler, and any code that
                    // is neither error nor panic is reported as unknown. A panic uses error_buf as
                    // its message when the buffer holds bytes, and a generic message otherwise.
                    if (!status.isSuccess()) {
                        if (status.isError()) {
                            throw handler.lift(status.error_buf)
                        }
                        if (!status.isPanic()) {
                            throw InternalException("Unknown rust call status: $status.code")
                        }
                        if (status.error_buf.len > 0) {
                            throw InternalException(FfiConverterString.lift(status.error_buf))
                        }
                        throw InternalException("Rust panic")
                    }
                } finally {
                    // Always undoes this call's increment, even after an exception. If that brings
                    // the counter to 0, no holder remains and the native object is freed here.
                    if (this.callCounter.decrementAndGet() == 0L) {
                        this.freeRustArcPtr()
                    }
                }
                // Wrapping the returned pointer does not touch this.pointer, so it can happen
                // after the counter is released.
                return FfiConverterTypeStateKeyValue.lift(result)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }

    /**
     * Frees the native state object and is reached from an accessor's finally block when the
     * counter hits 0. A successful status returns at once; otherwise the same error, unknown-code
     * and panic checks as the accessors raise an exception.
     */
    override fun freeRustArcPtr() {
        val handler: CallStatusErrorHandler<InternalException> = NullCallStatusErrorHandler
        val status = RustCallStatus()
        _UniFFILib.INSTANCE.ffi_CLDP_3ec0_State_object_free(this.pointer, status)
        if (status.isSuccess()) {
            return
        }
        if (status.isError()) {
            throw handler.lift(status.error_buf)
        }
        if (!status.isPanic()) {
            throw InternalException("Unknown rust call status: $status.code")
        }
        if (status.error_buf.len > 0) {
            throw InternalException(FfiConverterString.lift(status.error_buf))
        }
        throw InternalException("Rust panic")
    }

    /**
     * Follows the same guarded sequence as cellKeyValue, calling the native page_ctrl function and
     * wrapping its pointer as a StateKeyValue.
     */
    override fun `pageCtrl`(): StateKeyValue {
        // Bump the call counter to keep the native object alive; retry on concurrent updates.
        while (true) {
            val count = this.callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (this.callCounter.compareAndSet(count, count + 1L)) {
                val result: Pointer
                try {
                    val handler: CallStatusErrorHandler<InternalException> = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    result = _UniFFILib.INSTANCE.CLDP_3ec0_State_page_ctrl(
                        this.pointer,
                        status,
                    )
                    if (!status.isSuccess()) {
                        if (status.isError()) {
                            throw handler.lift(status.error_buf)
                        }
                        if (!status.isPanic()) {
                            throw InternalException("Unknown rust call status: $status.code")
                        }
                        if (status.error_buf.len > 0) {
                            throw InternalException(FfiConverterString.lift(status.error_buf))
                        }
                        throw InternalException("Rust panic")
                    }
                } finally {
                    // Frees the native object when this call releases the last count, even if a
                    // status check threw.
                    if (this.callCounter.decrementAndGet() == 0L) {
                        this.freeRustArcPtr()
                    }
                }
                return FfiConverterTypeStateKeyValue.lift(result)
            }
        }
        // Reached only through the break at Long.MAX_VALUE, never for a destroyed object.
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }

    /**
     * Follows the same guarded sequence, using the native page_positions function, with the same
     * counter rules and status checks.
     */
    override fun `pagePositions`(): StateKeyValue {
        // Bump the call counter to keep the native object alive; retry on concurrent updates.
        while (true) {
            val count = this.callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (this.callCounter.compareAndSet(count, count + 1L)) {
                val result: Pointer
                try {
                    val handler: CallStatusErrorHandler<InternalException> = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    result = _UniFFILib.INSTANCE.CLDP_3ec0_State_page_positions(
                        this.pointer,
                        status,
                    )
                    if (!status.isSuccess()) {
                        if (status.isError()) {
                            throw handler.lift(status.error_buf)
                        }
                        if (!status.isPanic()) {
                            throw InternalException("Unknown rust call status: $status.code")
                        }
                        if (status.error_buf.len > 0) {
                            throw InternalException(FfiConverterString.lift(status.error_buf))
                        }
                        throw InternalException("Rust panic")
                    }
                } finally {
                    // The decrement to 0 frees the native object here, as in the other accessors.
                    if (this.callCounter.decrementAndGet() == 0L) {
                        this.freeRustArcPtr()
                    }
                }
                return FfiConverterTypeStateKeyValue.lift(result)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }

    /**
     * Follows the same guarded sequence, using the native page_scope function; the counter must be
     * above 0 and below Long.MAX_VALUE for the call to proceed.
     */
    override fun `pageScope`(): StateKeyValue {
        // Bump the call counter to keep the native object alive; retry on concurrent updates.
        while (true) {
            val count = this.callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (this.callCounter.compareAndSet(count, count + 1L)) {
                val result: Pointer
                try {
                    val handler: CallStatusErrorHandler<InternalException> = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    result = _UniFFILib.INSTANCE.CLDP_3ec0_State_page_scope(
                        this.pointer,
                        status,
                    )
                    if (!status.isSuccess()) {
                        if (status.isError()) {
                            throw handler.lift(status.error_buf)
                        }
                        if (!status.isPanic()) {
                            throw InternalException("Unknown rust call status: $status.code")
                        }
                        if (status.error_buf.len > 0) {
                            throw InternalException(FfiConverterString.lift(status.error_buf))
                        }
                        throw InternalException("Rust panic")
                    }
                } finally {
                    // The call that releases the last count frees the native object, even when the
                    // status check threw.
                    if (this.callCounter.decrementAndGet() == 0L) {
                        this.freeRustArcPtr()
                    }
                }
                return FfiConverterTypeStateKeyValue.lift(result)
            }
        }
        // Thrown only when the counter sat at Long.MAX_VALUE; a count of 0 throws inside the loop
        // instead.
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }
}
