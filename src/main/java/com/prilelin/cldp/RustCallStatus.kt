/*
 * Holds the outcome slot that each library call fills and converts it into a return value or an
 * exception. rustCallWithError creates a fresh status for every call and runs the callback with
 * it. It then checks code in the order success, declared error, panic, unknown. rustCall does the
 * same with NullCallStatusErrorHandler.
 */
package com.prilelin.cldp

import com.sun.jna.Structure

/**
 * Filled in by every library call: 0 success, 1 a declared error in error_buf, 2 a panic whose
 * message (if any) is in error_buf.
 *
 * @suppress
 */
@Structure.FieldOrder("code", "error_buf")
open class RustCallStatus : Structure() {
    @JvmField var code: Byte = 0
    /**
     * error_buf starts as an empty RustBuffer and is read only when code is nonzero.
     */
    @JvmField var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()

    class ByValue: RustCallStatus(), Structure.ByValue

    fun isSuccess(): Boolean {
        return code == 0.toByte()
    }

    fun isError(): Boolean {
        return code == 1.toByte()
    }

    fun isPanic(): Boolean {
        return code == 2.toByte()
    }
}

/**
 * Turns the error buffer of a failed call into the exception the caller throws.
 *
 * @suppress
 */
interface CallStatusErrorHandler<E> {
    fun lift(error_buf: RustBuffer.ByValue): E;
}

// Call a library function with a fresh status and throw whatever a non-success status reports.
internal inline fun <U, E: Exception> rustCallWithError(errorHandler: CallStatusErrorHandler<E>, callback: (RustCallStatus) -> U): U {
    var status = RustCallStatus();
    val return_value = callback(status)
    // The callback's value is returned only on code 0; on every other code it is dropped and an
    // exception is thrown instead.
    if (status.isSuccess()) {
        return return_value
    } else if (status.isError()) {
        throw errorHandler.lift(status.error_buf)
    } else if (status.isPanic()) {
        // when the rust code sees a panic, it tries to construct a rustbuffer
        // with the message.  but if that code panics, then it just sends back
        // an empty buffer.
        if (status.error_buf.len > 0) {
            throw InternalException(FfiConverterString.lift(status.error_buf))
        } else {
            throw InternalException("Rust panic")
        }
    } else {
        // A code of 3, for example, produces the message "Unknown rust call status: 3".
        throw InternalException("Unknown rust call status: ${status.code}")
    }
}

// Call a library function that declares no error type.
internal inline fun <U> rustCall(callback: (RustCallStatus) -> U): U {
    return rustCallWithError(NullCallStatusErrorHandler, callback);
}
