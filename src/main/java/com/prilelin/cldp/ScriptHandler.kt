/*
 * Wraps a native script-handler object held through a JNA pointer and forwards two operations to
 * it: applying a MudLambda to arguments, and evaluating a script with arguments and a context.
 * Each call lowers its Kotlin arguments through the FFI converters and invokes the matching
 * _UniFFILib function with a RustCallStatus. It turns a failed status into an exception and lifts
 * the returned buffer into an optional ScriptResult. Both calls and freeRustArcPtr share the
 * inherited callCounter: a call must raise it before touching the pointer, and the decrement that
 * reaches zero frees the native object.
 */
package com.prilelin.cldp

import com.sun.jna.Pointer

class ScriptHandler(
    pointer: Pointer,
) : FFIObject(pointer),
    ScriptHandlerInterface {
    /**
     * Returns null or a ScriptResult decoded from the buffer the native call fills. Throws
     * IllegalStateException when the counter is 0 or saturated, and InternalException on a failed
     * status.
     */
    override fun `applyLambda`(`lambda`: MudLambda, `arguments`: ExternalValue): ScriptResult? {
        // Bump the call counter to keep the native object alive; retry on concurrent updates.
        while (true) {
            val count = this.callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // A counter at Long.MAX_VALUE cannot be raised without wrapping negative, so the loop
            // exits to the overflow exception below.
            if (count == Long.MAX_VALUE) {
                break
            }
            // If another thread moved the counter since the read, the swap fails and the loop
            // rereads. For example, two callers both read 1; one swaps it to 2, the other's swap
            // from 1 fails, and it retries from 2.
            if (this.callCounter.compareAndSet(count, count + 1L)) {
                val buffer: RustBuffer.ByValue
                try {
                    val handler: CallStatusErrorHandler<InternalException> = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    buffer = _UniFFILib.INSTANCE.CLDP_3ec0_ScriptHandler_apply_lambda(
                        this.pointer,
                        FfiConverterTypeMudLambda.lower(`lambda`),
                        FfiConverterTypeExternalValue.lower(`arguments`),
                        status,
                    )
                    // Checks run in order: a declared error is lifted by the handler, and a code
                    // that is neither error nor panic is reported as unknown. A panic carries its
                    // message in error_buf only when that buffer is non-empty.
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
                    // Runs even when a status check throws, so this call's increment is always
                    // undone. Reaching 0 here means this call held the last count and frees the
                    // native object.
                    if (this.callCounter.decrementAndGet() == 0L) {
                        this.freeRustArcPtr()
                    }
                }
                // Lifting reads only the returned buffer, not this.pointer, so it can run after
                // the counter has been released.
                return FfiConverterOptionalTypeScriptResult.lift(buffer)
            }
        }
        // Reached only through the break at Long.MAX_VALUE; a destroyed object throws inside the
        // loop instead.
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }

    /**
     * Follows the same guarded sequence as applyLambda, with three lowered ExternalValue
     * arguments, and returns null or a ScriptResult.
     */
    override fun `evaluateScript`(
        `script`: ExternalValue,
        `arguments`: ExternalValue,
        `context`: ExternalValue,
    ): ScriptResult? {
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
                val buffer: RustBuffer.ByValue
                try {
                    val handler: CallStatusErrorHandler<InternalException> = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    buffer = _UniFFILib.INSTANCE.CLDP_3ec0_ScriptHandler_evaluate_script(
                        this.pointer,
                        FfiConverterTypeExternalValue.lower(`script`),
                        FfiConverterTypeExternalValue.lower(`arguments`),
                        FfiConverterTypeExternalValue.lower(`context`),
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
                    // The call that releases the last count frees the native object, as in
                    // applyLambda.
                    if (this.callCounter.decrementAndGet() == 0L) {
                        this.freeRustArcPtr()
                    }
                }
                return FfiConverterOptionalTypeScriptResult.lift(buffer)
            }
        }
        throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
    }

    /**
     * Releases the native object through the ffi free function and is reached from a call's
     * finally block once the counter hits 0. A success returns at once; otherwise the same error,
     * unknown-code and panic checks turn the status into an exception.
     */
    override fun freeRustArcPtr() {
        val handler: CallStatusErrorHandler<InternalException> = NullCallStatusErrorHandler
        val status = RustCallStatus()
        _UniFFILib.INSTANCE.ffi_CLDP_3ec0_ScriptHandler_object_free(this.pointer, status)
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
}
