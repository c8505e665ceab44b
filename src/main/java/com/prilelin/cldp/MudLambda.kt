/*
 * Wraps a native lambda object behind a JNA pointer: the no-argument constructor asks the native
 * library to create one, and freeRustArcPtr releases it, each checking the returned RustCallStatus
 * and turning any failure into an exception.
 */
package com.prilelin.cldp

import com.sun.jna.Pointer

class MudLambda(
    pointer: Pointer,
) : FFIObject(pointer), MudLambdaInterface {

    /**
     * Frees the underlying Rust object.
     */
    override fun freeRustArcPtr() {
        val status = RustCallStatus()
        _UniFFILib.INSTANCE.ffi_CLDP_3ec0_MudLambda_object_free(this.pointer, status)
        if (!status.isSuccess()) {
            // A CALL_ERROR is reported through NullCallStatusErrorHandler, which frees error_buf
            // and yields a generic exception.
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

    /**
     * The native call runs inside the delegation, so a failed creation throws before any wrapper
     * exists.
     */
    constructor() :
        this(
    kotlin.run {
        val status = RustCallStatus()
        val newPointer = _UniFFILib.INSTANCE.CLDP_3ec0_MudLambda_new(status)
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
        newPointer
    })
    
}
