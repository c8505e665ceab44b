/*
 * Mirrors the native buffer struct as a JNA Structure whose field order must match capacity, len,
 * data, and wraps the native alloc and free calls. ByValue and ByReference choose how JNA passes
 * the struct across the boundary; alloc and free check the returned RustCallStatus like the other
 * native calls.
 */
package com.prilelin.cldp

import com.sun.jna.Pointer
import com.sun.jna.Structure

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * @suppress
 */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    @JvmField var capacity: Int = 0
    @JvmField var len: Int = 0
    @JvmField var data: Pointer? = null

    class ByValue: RustBuffer(), Structure.ByValue
    class ByReference: RustBuffer(), Structure.ByReference

    /**
     * Maps only len bytes, not capacity: capacity 16 and len 5 give a 5-byte big-endian view of
     * the native memory, or null when data is null.
     */
    fun asByteBuffer(): ByteBuffer? =
        this.data?.getByteBuffer(0, this.len.toLong())?.also {
            it.order(ByteOrder.BIG_ENDIAN)
        }

    companion object {
        internal fun alloc(size: Int = 0): RustBuffer.ByValue {
            val status = RustCallStatus()
            val buffer = _UniFFILib.INSTANCE.ffi_CLDP_3ec0_rustbuffer_alloc(size, status)
            // The data pointer is checked before the call status
            if (buffer.data == null) {
                // Because the pointer check comes first, a failed alloc that also returns null
                // data surfaces as a RuntimeException instead of InternalException.
                throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=${size})")
            }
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
            return buffer
        }

        /**
         * After this call data points at released memory, so earlier asByteBuffer views must no
         * longer be read.
         */
        internal fun free(buf: RustBuffer.ByValue) {
            val status = RustCallStatus()
            _UniFFILib.INSTANCE.ffi_CLDP_3ec0_rustbuffer_free(buf, status)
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
}
