/*
 * Turns any CALL_ERROR into a generic InternalException after freeing the error buffer's native
 * memory.
 */
package com.prilelin.cldp

/**
 * @suppress
 */
object NullCallStatusErrorHandler : CallStatusErrorHandler<InternalException> {
    override fun lift(error_buf: RustBuffer.ByValue): InternalException {
        RustBuffer.free(error_buf)
        return InternalException("Unexpected CALL_ERROR")
    }
}
