/*
 * Wraps a native script evaluator behind a JNA pointer and exposes four accessors that read
 * arguments, context and lambdas from it. Each accessor raises the inherited callCounter by one
 * through a compare-and-set loop, makes the native call, checks the RustCallStatus, and lowers the
 * counter in a finally block; whichever path lowers it to zero calls freeRustArcPtr. Results are
 * converted only after the counter is released, into an optional ExternalValue from a buffer or a
 * MudLambda from a pointer.
 */
package com.prilelin.cldp

import com.sun.jna.Pointer

class ScriptEvaluator(
    pointer: Pointer,
) : FFIObject(pointer), ScriptEvaluatorInterface {

    @Throws(InternalException::class)
    override fun `argExternal`(`index`: UInt): ExternalValue? {
        // Count this call unless the object is already destroyed
        do {
            // Reading then compareAndSet makes the increment retry if another thread changed the
            // count in between, so two calls never both move it from the same value.
            val count = this.callCounter.get()
            // Zero is the value at which the finally blocks free the native object, so a call
            // seeing it is refused rather than using a released pointer.
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refusing at Long.MAX_VALUE keeps count + 1 from wrapping to Long.MIN_VALUE.
            if (count == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(count, count + 1L))
        // The try begins only after the increment succeeds, so a refused call never decrements the
        // counter.
        val buffer = try {
            val status = RustCallStatus()
            // The UInt index is lowered through FfiConverterUInt before crossing the boundary.
            val result = _UniFFILib.INSTANCE.CLDP_3ec0_ScriptEvaluator_arg_external(this.pointer,
                FfiConverterUInt.lower(`index`), status)
            if (!status.isSuccess()) {
                if (status.isError()) {
                    throw NullCallStatusErrorHandler.lift(status.error_buf)
                }
                if (!status.isPanic()) {
                    throw InternalException("Unknown rust call status: ${status}.code")
                }
                if (status.error_buf.len > 0) {
                    throw InternalException(FfiConverterString.lift(status.error_buf))
                }
                throw InternalException("Rust panic")
            }
            result
        } finally {
            // Runs even when the native call or status check throws, keeping the count balanced:
            // with a count of 1 the call raises it to 2 and this brings it back to 1; only a drop
            // to 0 frees the object.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.freeRustArcPtr()
            }
        }
        // Conversion happens outside the try, so an error while lifting the buffer cannot disturb
        // the counter.
        return FfiConverterOptionalTypeExternalValue.lift(buffer)
    }

    
    @Throws(InternalException::class)
    override fun `contextExternal`(): ExternalValue? {
        // Count this call unless the object is already destroyed
        do {
            // Same counting as argExternal: every path past this loop reaches the decrement in
            // finally.
            val count = this.callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(count, count + 1L))
        val buffer = try {
            val status = RustCallStatus()
            val result = _UniFFILib.INSTANCE.CLDP_3ec0_ScriptEvaluator_context_external(this.pointer, status)
            // Status is checked in order: success returns, CALL_ERROR goes to
            // NullCallStatusErrorHandler, a code other than panic reports unknown, and a panic
            // uses error_buf's message when it has one.
            if (!status.isSuccess()) {
                if (status.isError()) {
                    throw NullCallStatusErrorHandler.lift(status.error_buf)
                }
                if (!status.isPanic()) {
                    throw InternalException("Unknown rust call status: ${status}.code")
                }
                if (status.error_buf.len > 0) {
                    throw InternalException(FfiConverterString.lift(status.error_buf))
                }
                throw InternalException("Rust panic")
            }
            result
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                this.freeRustArcPtr()
            }
        }
        return FfiConverterOptionalTypeExternalValue.lift(buffer)
    }

    
    @Throws(InternalException::class)
    override fun `lambda`(`index`: UInt): MudLambda {
        // Count this call unless the object is already destroyed
        do {
            val count = this.callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(count, count + 1L))
        // lambda yields a pointer rather than a buffer, and its declared result is a non-null
        // MudLambda instead of an optional value.
        val lambdaPointer = try {
            val status = RustCallStatus()
            val result = _UniFFILib.INSTANCE.CLDP_3ec0_ScriptEvaluator_lambda(this.pointer,
                FfiConverterUInt.lower(`index`), status)
            if (!status.isSuccess()) {
                if (status.isError()) {
                    throw NullCallStatusErrorHandler.lift(status.error_buf)
                }
                if (!status.isPanic()) {
                    throw InternalException("Unknown rust call status: ${status}.code")
                }
                if (status.error_buf.len > 0) {
                    throw InternalException(FfiConverterString.lift(status.error_buf))
                }
                throw InternalException("Rust panic")
            }
            result
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                this.freeRustArcPtr()
            }
        }
        // The pointer is converted after the counter is released, like the buffers in the other
        // accessors.
        return FfiConverterTypeMudLambda.lift(lambdaPointer)
    }

    
    @Throws(InternalException::class)
    override fun `orgExternal`(`index`: UInt): ExternalValue? {
        // Count this call unless the object is already destroyed
        do {
            val count = this.callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(count, count + 1L))
        val buffer = try {
            val status = RustCallStatus()
            // orgExternal follows argExternal step for step, differing only in the native function
            // it calls.
            val result = _UniFFILib.INSTANCE.CLDP_3ec0_ScriptEvaluator_org_external(this.pointer,
                FfiConverterUInt.lower(`index`), status)
            if (!status.isSuccess()) {
                if (status.isError()) {
                    throw NullCallStatusErrorHandler.lift(status.error_buf)
                }
                if (!status.isPanic()) {
                    throw InternalException("Unknown rust call status: ${status}.code")
                }
                if (status.error_buf.len > 0) {
                    throw InternalException(FfiConverterString.lift(status.error_buf))
                }
                throw InternalException("Rust panic")
            }
            result
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                this.freeRustArcPtr()
            }
        }
        return FfiConverterOptionalTypeExternalValue.lift(buffer)
    }

    
    /**
     * Frees the underlying Rust object.
     */
    override fun freeRustArcPtr() {
        val status = RustCallStatus()
        // When reached from a finally block, an exception thrown here replaces any exception the
        // accessor was already propagating.
        _UniFFILib.INSTANCE.ffi_CLDP_3ec0_ScriptEvaluator_object_free(this.pointer, status)
        if (!status.isSuccess()) {
            if (status.isError()) {
                throw NullCallStatusErrorHandler.lift(status.error_buf)
            }
            if (!status.isPanic()) {
                throw InternalException("Unknown rust call status: ${status}.code")
            }
            if (status.error_buf.len > 0) {
                throw InternalException(FfiConverterString.lift(status.error_buf))
            }
            throw InternalException("Rust panic")
        }
    }
}
