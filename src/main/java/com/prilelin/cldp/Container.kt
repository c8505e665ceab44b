/*
 * Container wraps a native object reached through a JNA Pointer and exposes its operations as
 * Kotlin methods, each of which forwards to one native function on _UniFFILib.INSTANCE. Every
 * method except freeRustArcPtr follows the same path. It claims a call reference by raising
 * callCounter with a compare-and-set loop, lowers its Kotlin arguments through the matching
 * FfiConverter objects, and passes them with the pointer and a fresh RustCallStatus. A non-success
 * status becomes an exception, and the reference is dropped in a finally block, where the call
 * that brings the counter to zero runs freeRustArcPtr. Only then is the raw return lifted into a
 * Kotlin type, so lifting never uses the pointer. The pointer and callCounter, both inherited from
 * FFIObject, are the only shared state, and no call can start once the counter has reached zero.
 */
package com.prilelin.cldp

import com.sun.jna.Pointer

/**
 * Every call takes a reference on [callCounter] while the native method runs, so the
 * native object cannot be freed underneath it; it is freed once the count drops to zero.
 */
class Container(
    pointer: Pointer
) : FFIObject(pointer), ContainerInterface {

    override fun addPageFromExternal(
        pageId: String?,
        payloadId: String?,
        value: ExternalValue?
    ): String {
        // Retry loop that ends only by returning, by throwing, or by breaking out on a saturated
        // counter; a failed compareAndSet simply goes round again with a fresh read.
        while (true) {
            // Snapshot of the live reference count; another thread may change it between this read
            // and the compareAndSet below, which is why the increment is conditional rather than a
            // plain add.
            val count = callCounter.get()
            // Zero means the last reference has gone and the native object has been freed, so the
            // pointer must not reach native code; the check happens before anything is lowered or
            // called.
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            // Long.MAX_VALUE counts as full. Adding one would wrap to Long.MIN_VALUE, a negative
            // count that later zero checks would misread, so the loop is left and the overflow
            // exception at the end of the method is thrown instead.
            if (count == Long.MAX_VALUE) {
                break
            }
            // Claims a reference only if the count is still what was read. Example: two threads
            // both read 1; one moves it to 2 and proceeds, while the other's compareAndSet fails,
            // so it rereads 2 and moves it to 3 on its next pass.
            if (callCounter.compareAndSet(count, count + 1L)) {
                // The try is used as an expression so that its value, the raw native return,
                // survives past the finally block and can be lifted after the reference is
                // released.
                val result = try {
                    val handler = NullCallStatusErrorHandler
                    // A fresh status for every call; the native function writes its outcome code
                    // and any error payload into it, so a status object is never shared between
                    // calls or threads.
                    val status = RustCallStatus()
                    // The pointer comes first, then the lowered arguments in the same order as the
                    // Kotlin parameters, then the status that receives the outcome.
                    val buffer = _UniFFILib.INSTANCE.CLDP_3ec0_Container_add_page_from_external(
                        pointer,
                        FfiConverterOptionalString.lower(pageId),
                        FfiConverterOptionalString.lower(payloadId),
                        FfiConverterOptionalTypeExternalValue.lower(value),
                        status,
                    )
                    // Status decoding runs in a fixed order (typed error, then unknown code, then
                    // panic with a message, then bare panic), so each failure kind maps to exactly
                    // one exception.
                    if (!status.isSuccess()) {
                        if (status.isError()) {
                            // A typed error: the handler turns the payload in error_buf into a
                            // throwable, which is thrown from inside the try so the finally block
                            // still releases the reference.
                            throw handler.lift(status.error_buf)
                        }
                        if (!status.isPanic()) {
                            // A code that is neither success, error nor panic is not expected from
                            // the native side and is reported as InternalException rather than
                            // ignored.
                            throw InternalException("Unknown rust call status: $status.code")
                        }
                        // A panic may carry a message. When error_buf holds any bytes it is lifted
                        // as a String and becomes the exception text; a zero length falls through
                        // to the fixed message.
                        if (status.error_buf.len > 0) {
                            throw InternalException(FfiConverterString.lift(status.error_buf))
                        }
                        throw InternalException("Rust panic")
                    }
                    // Reached only on success; this raw buffer becomes the value of the try
                    // expression.
                    buffer
                } finally {
                    // Runs on success and after every throw above, so a reference is never leaked.
                    // Example: a count of 2 during the call drops to 1 and nothing is freed. If
                    // the base reference was removed concurrently, 1 drops to 0 and this call
                    // frees the native object. A throw from freeRustArcPtr here replaces any
                    // exception from the try block.
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                // Converts the returned buffer into a Kotlin String. This reads only the buffer,
                // not the pointer, so it is safe to do after the reference has been released.
                return FfiConverterString.lift(result)
            }
        }
        // Reached only through the break on Long.MAX_VALUE. The counter was never raised on that
        // path, so there is nothing to release before throwing.
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    @Throws(InternalException::class)
    override fun canAddLocalOnlyPage(payloadId: String): Boolean {
        while (true) {
            val count = callCounter.get()
            // A call made after destruction fails here, before any argument is lowered, so
            // payloadId is never converted for a freed object.
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val result = try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    // The non-null payloadId goes through the plain String converter, unlike the
                    // optional converter used for nullable parameters.
                    val flag = _UniFFILib.INSTANCE.CLDP_3ec0_Container_can_add_local_only_page(
                        pointer,
                        FfiConverterString.lower(payloadId),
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
                    // The raw flag, not yet a Boolean, is the value carried out of the try
                    // expression.
                    flag
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                // Lifting the flag needs neither the pointer nor the counter, so it follows the
                // release.
                return FfiConverterBoolean.lift(result)
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Calls the native cleanup function with nothing but the pointer and returns its Boolean
     * result. Despite its name, it is an ordinary counted call: it neither drops callCounter
     * beyond its own reference nor frees the native object, unless the count happens to reach zero
     * when that reference is released.
     */
    @Throws(InternalException::class)
    override fun cleanup(): Boolean {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            // Same claim-then-release pattern as every other method, so cleanup may run
            // concurrently with other calls on this object.
            if (callCounter.compareAndSet(count, count + 1L)) {
                val result = try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    // The only inputs are the pointer and the status, so no argument conversion
                    // can fail before the native call.
                    val flag = _UniFFILib.INSTANCE.CLDP_3ec0_Container_cleanup(pointer, status)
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
                    flag
                } finally {
                    // If another path has already removed the base reference, this release can be
                    // the one that frees the object, right after cleanup itself has run.
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                return FfiConverterBoolean.lift(result)
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Forwards pageId to the native drop-page function and returns nothing. With no result to
     * lift, the try is a statement rather than an expression, and the method returns as soon as
     * the finally block has run.
     */
    @Throws(InternalException::class)
    override fun dropPage(pageId: String) {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    // Any value the native function returns is discarded; success is judged from
                    // status alone.
                    _UniFFILib.INSTANCE.CLDP_3ec0_Container_drop_page(
                        pointer,
                        FfiConverterString.lower(pageId),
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
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                // A plain return leaves the retry loop once the native call has finished and the
                // reference has been released.
                return
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Releases the native object through the object-free function. It takes no reference and does
     * not check callCounter itself. In this class it is reached only from the finally blocks,
     * right after the counter has dropped to zero, so it runs at most once per object along those
     * paths. Status is decoded in the same order as elsewhere, except that success returns early
     * instead of falling through.
     */
    override fun freeRustArcPtr() {
        val handler = NullCallStatusErrorHandler
        val status = RustCallStatus()
        // Only the pointer and status are passed; the Kotlin wrapper keeps its pointer field, but
        // the counter at zero stops every method here from using it again.
        _UniFFILib.INSTANCE.ffi_CLDP_3ec0_Container_object_free(pointer, status)
        if (status.isSuccess()) {
            return
        }
        // Any error or panic reported here propagates out of the caller's finally block and takes
        // the place of that caller's own result or exception.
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
     * Passes the non-null pageId, cellId and key to the native get-cell-flag function and returns
     * an optional ExternalValue. The native side answers with a buffer that holds an option;
     * FfiConverterOptionalTypeExternalValue.lift turns an empty option into null, so a null return
     * is a normal answer and not a failure, since failures always throw.
     */
    override fun getCellFlag(
        pageId: String,
        cellId: String,
        key: String
    ): ExternalValue? {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val result = try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    // Arguments are lowered in parameter order, each through the plain String
                    // converter because none of them may be null.
                    val buffer = _UniFFILib.INSTANCE.CLDP_3ec0_Container_get_cell_flag(
                        pointer,
                        FfiConverterString.lower(pageId),
                        FfiConverterString.lower(cellId),
                        FfiConverterString.lower(key),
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
                    buffer
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                // The optional lift runs after the release, so a malformed buffer fails here
                // without leaving the counter raised.
                return FfiConverterOptionalTypeExternalValue.lift(result)
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Returns the optional PagePosition that the native side reports for cellId on pageId. The raw
     * buffer leaves the try block unconverted and is lifted by
     * FfiConverterOptionalTypePagePosition only after the reference is dropped. Because of that
     * ordering, an exception while lifting cannot leave callCounter raised and keep the native
     * object alive.
     */
    @Throws(InternalException::class)
    override fun getCellPosition(
        pageId: String,
        cellId: String
    ): PagePosition? {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val result = try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    // Two string arguments only; the position comes back inside the returned
                    // buffer, not through an out parameter.
                    val buffer = _UniFFILib.INSTANCE.CLDP_3ec0_Container_get_cell_position(
                        pointer,
                        FfiConverterString.lower(pageId),
                        FfiConverterString.lower(cellId),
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
                    buffer
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                // An empty option becomes null, which callers must handle alongside a present
                // PagePosition.
                return FfiConverterOptionalTypePagePosition.lift(result)
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Fetches an optional reuse identifier for a cell. The pageId and cellId strings go down
     * through the plain String converter, and the answer comes back as a buffer that
     * FfiConverterOptionalString lifts to a String or null. It has the same shape as getCellType
     * below; only the native entry point differs.
     */
    @Throws(InternalException::class)
    override fun getCellReuseIdentifier(
        pageId: String,
        cellId: String
    ): String? {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val result = try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    // The buffer is the only result channel; status tells whether that buffer may
                    // be read at all.
                    val buffer = _UniFFILib.INSTANCE.CLDP_3ec0_Container_get_cell_reuse_identifier(
                        pointer,
                        FfiConverterString.lower(pageId),
                        FfiConverterString.lower(cellId),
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
                    buffer
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                // Lifting turns an empty option into null rather than into an empty string.
                return FfiConverterOptionalString.lift(result)
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    override fun getCellType(
        pageId: String,
        cellId: String
    ): String? {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val result = try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    // The two identifiers are lowered afresh for this call; lowered values are not
                    // cached between methods.
                    val buffer = _UniFFILib.INSTANCE.CLDP_3ec0_Container_get_cell_type(
                        pointer,
                        FfiConverterString.lower(pageId),
                        FfiConverterString.lower(cellId),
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
                    buffer
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                // Null is returned only when the native side sends an empty option; every failure
                // throws before this point.
                return FfiConverterOptionalString.lift(result)
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Reads a Double from the native get-cell-updated-at function for cellId on pageId. The return
     * is a primitive, not an optional type, so on success the caller always receives a number and
     * never null; every failure path throws instead.
     */
    @Throws(InternalException::class)
    override fun getCellUpdatedAt(
        pageId: String,
        cellId: String
    ): Double {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val result = try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    // A primitive comes back directly rather than a buffer, so no memory has to be
                    // read when it is lifted.
                    val updatedAt = _UniFFILib.INSTANCE.CLDP_3ec0_Container_get_cell_updated_at(
                        pointer,
                        FfiConverterString.lower(pageId),
                        FfiConverterString.lower(cellId),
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
                    updatedAt
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                // FfiConverterDouble.lift maps the primitive to a Kotlin Double; unlike the
                // buffer-based lifts, it reads no memory.
                return FfiConverterDouble.lift(result)
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Takes no arguments and returns an optional String read from the native
     * get-definition-version function. Null means the native side had no value to report;
     * destruction, overflow and native failures all throw rather than returning null.
     */
    override fun getDefinitionVersion(): String? {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val result = try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    // Only the pointer and status are passed in; everything the method returns
                    // comes back in the buffer.
                    val buffer = _UniFFILib.INSTANCE.CLDP_3ec0_Container_get_definition_version(pointer, status)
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
                    buffer
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                // The buffer is lifted only after the release, like every other buffer result in
                // this class.
                return FfiConverterOptionalString.lift(result)
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Passes pageId to the native get-page-payload-id function and lifts the optional String it
     * returns. A null result is a valid answer and distinct from an exception, which is raised
     * only for a destroyed object, a saturated counter or a non-success status.
     */
    @Throws(InternalException::class)
    override fun getPagePayloadId(pageId: String): String? {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val result = try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    // The single page id is lowered here; a null pageId cannot reach this point
                    // because the parameter type is non-null.
                    val buffer = _UniFFILib.INSTANCE.CLDP_3ec0_Container_get_page_payload_id(
                        pointer,
                        FfiConverterString.lower(pageId),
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
                    buffer
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                return FfiConverterOptionalString.lift(result)
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Passes pageId to the native get-page-url function and returns an optional String. The flow
     * is the same as getPagePayloadId: count up, call, decode the status, count down, then lift
     * the buffer to a String or null.
     */
    @Throws(InternalException::class)
    override fun getPageUrl(pageId: String): String? {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val result = try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    // The URL, if there is one, is carried back inside this buffer.
                    val buffer = _UniFFILib.INSTANCE.CLDP_3ec0_Container_get_page_url(
                        pointer,
                        FfiConverterString.lower(pageId),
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
                    buffer
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                return FfiConverterOptionalString.lift(result)
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Reads the optional User from the native get-user function using only the pointer. The
     * returned buffer is converted by FfiConverterOptionalTypeUser after the reference has been
     * released, so an empty option gives null and any decoding failure surfaces after the counter
     * has already been restored.
     */
    @Throws(InternalException::class)
    override fun getUser(): User? {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val result = try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    // No arguments are lowered, so the native call is the first step that can fail
                    // once the reference is held.
                    val buffer = _UniFFILib.INSTANCE.CLDP_3ec0_Container_get_user(pointer, status)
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
                    buffer
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                // Null here means the native side sent an empty option, not that the object has
                // been destroyed; that case throws IllegalStateException earlier.
                return FfiConverterOptionalTypeUser.lift(result)
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Hands an ExternalValue response and an optional requestId to the native
     * handle-external-response function and returns nothing. The response is required and is
     * lowered with the non-optional converter, while requestId may be null and goes through the
     * optional String converter.
     */
    override fun handleExternalResponse(
        response: ExternalValue,
        requestId: String?
    ) {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    // Argument order is fixed: pointer, the lowered response, the lowered request
                    // id, then status.
                    _UniFFILib.INSTANCE.CLDP_3ec0_Container_handle_external_response(
                        pointer,
                        FfiConverterTypeExternalValue.lower(response),
                        FfiConverterOptionalString.lower(requestId),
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
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                // Nothing is lifted; the method's work is done once the status has been checked
                // and the reference released.
                return
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Forwards an MQTT topic, a byte payload, a required script value and an optional extra value
     * to the native handle-mqtt-message function. The backticks around data only quote the
     * parameter name, which is an ordinary List of UByte lowered through
     * FfiConverterSequenceUByte. An empty list is lowered like any other list.
     */
    @Throws(InternalException::class)
    override fun handleMqttMessage(
        topic: String,
        `data`: List<UByte>,
        script: ExternalValue,
        value: ExternalValue?
    ) {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    // Four lowered arguments in parameter order; script uses the non-optional
                    // ExternalValue converter and value uses the optional one.
                    _UniFFILib.INSTANCE.CLDP_3ec0_Container_handle_mqtt_message(
                        pointer,
                        FfiConverterString.lower(topic),
                        FfiConverterSequenceUByte.lower(`data`),
                        FfiConverterTypeExternalValue.lower(script),
                        FfiConverterOptionalTypeExternalValue.lower(value),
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
                    // The release also runs when lowering has succeeded but the native call
                    // reported an error, so a failed message does not pin the native object.
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                return
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Passes a single required ExternalValue to the native handle-remote-notification-message
     * function. There is no return value; success means only that the status came back as success.
     */
    @Throws(InternalException::class)
    override fun handleRemoteNotificationMessage(userInfo: ExternalValue) {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    // userInfo is lowered with the non-optional converter, so null is ruled out by
                    // the parameter type.
                    _UniFFILib.INSTANCE.CLDP_3ec0_Container_handle_remote_notification_message(
                        pointer,
                        FfiConverterTypeExternalValue.lower(userInfo),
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
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                return
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Asks the native is-page-dead function about pageId and lifts the raw flag into a Boolean.
     * The answer reflects the native object at the moment of the call; nothing stops another
     * thread from changing that state before the caller acts on it.
     */
    @Throws(InternalException::class)
    override fun isPageDead(pageId: String): Boolean {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val result = try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    // The flag is a raw scalar, so it can be returned from the try without holding
                    // any native memory.
                    val flag = _UniFFILib.INSTANCE.CLDP_3ec0_Container_is_page_dead(
                        pointer,
                        FfiConverterString.lower(pageId),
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
                    flag
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                return FfiConverterBoolean.lift(result)
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Same shape as isPageDead, bound to the native is-page-loaded function. Both return plain
     * Booleans, never null, and throw on any failure.
     */
    @Throws(InternalException::class)
    override fun isPageLoaded(pageId: String): Boolean {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val result = try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    val flag = _UniFFILib.INSTANCE.CLDP_3ec0_Container_is_page_loaded(
                        pointer,
                        FfiConverterString.lower(pageId),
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
                    flag
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                // Lifting the raw flag cannot fail for lack of the pointer, since the pointer is
                // not used here.
                return FfiConverterBoolean.lift(result)
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Calls the native pasue-operations function with only the pointer. The name is used as it
     * stands. This class keeps no flag of its own between this call and resumeOperations; anything
     * it changes lives on the native side, and it can be called repeatedly like any other counted
     * call.
     */
    @Throws(InternalException::class)
    override fun pasueOperations() {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    // No argument conversion is involved, so the only failures are a destroyed
                    // object, counter saturation and the native status.
                    _UniFFILib.INSTANCE.CLDP_3ec0_Container_pasue_operations(pointer, status)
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
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                return
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Forwards eight values to the native perform-cell-action-item-script function. Only script is
     * required; the other seven may each be null and are lowered through optional converters. The
     * native call receives them in exactly the order of the Kotlin parameters, so reordering
     * either list would pair values with the wrong slots without any type error, since several
     * neighbouring parameters share a type.
     */
    override fun performCellActionItemScript(
        pageId: String?,
        cellId: String?,
        script: ExternalValue,
        value: ExternalValue?,
        groupPageId: String?,
        groupCellId: String?,
        groupScript: ExternalValue?,
        groupValue: ExternalValue?
    ) {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    // Order of lowered values: the page and cell ids, the required script, the
                    // value, then the four group-prefixed counterparts.
                    _UniFFILib.INSTANCE.CLDP_3ec0_Container_perform_cell_action_item_script(
                        pointer,
                        FfiConverterOptionalString.lower(pageId),
                        FfiConverterOptionalString.lower(cellId),
                        FfiConverterTypeExternalValue.lower(script),
                        FfiConverterOptionalTypeExternalValue.lower(value),
                        FfiConverterOptionalString.lower(groupPageId),
                        FfiConverterOptionalString.lower(groupCellId),
                        FfiConverterOptionalTypeExternalValue.lower(groupScript),
                        FfiConverterOptionalTypeExternalValue.lower(groupValue),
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
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                return
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Passes three required strings, an optional value and an optional groupPageId to the native
     * perform-cell-keyed-action function and returns an optional ScriptResult. An empty option
     * lifts to null, which is separate from the failure cases, since those always throw before the
     * lift.
     */
    override fun performCellKeyedAction(
        pageId: String,
        cellId: String,
        key: String,
        value: ExternalValue?,
        groupPageId: String?
    ): ScriptResult? {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val result = try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    // Required strings use the plain converter, while value and groupPageId use
                    // optional converters, matching the nullability of their parameters.
                    val buffer = _UniFFILib.INSTANCE.CLDP_3ec0_Container_perform_cell_keyed_action(
                        pointer,
                        FfiConverterString.lower(pageId),
                        FfiConverterString.lower(cellId),
                        FfiConverterString.lower(key),
                        FfiConverterOptionalTypeExternalValue.lower(value),
                        FfiConverterOptionalString.lower(groupPageId),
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
                    buffer
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                // The ScriptResult buffer is decoded only after the reference has been released.
                return FfiConverterOptionalTypeScriptResult.lift(result)
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Passes pageId to the native perform-screenshot function and returns nothing. Any result of
     * the screenshot is not returned by this method; this code sees only whether the status
     * reported success.
     */
    @Throws(InternalException::class)
    override fun performScreenshot(pageId: String) {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    _UniFFILib.INSTANCE.CLDP_3ec0_Container_perform_screenshot(
                        pointer,
                        FfiConverterString.lower(pageId),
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
                    // As everywhere, release happens whether the native call succeeded or threw.
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                return
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Hands an observer object to the native register-operation-observer function after lowering
     * it through FfiConverterTypeDispatcherOperationObserver. How the observer is kept or called
     * back is decided by that converter and the native side; this method only makes the call and
     * checks the status.
     */
    @Throws(InternalException::class)
    override fun registerOperationObserver(observer: DispatcherOperationObserver) {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    // The lowered observer is the only argument besides pointer and status.
                    _UniFFILib.INSTANCE.CLDP_3ec0_Container_register_operation_observer(
                        pointer,
                        FfiConverterTypeDispatcherOperationObserver.lower(observer),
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
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                return
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    override fun registerPageObserver(observer: PageObserver) {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    // The observer's lowered form is produced just before the call, while the
                    // reference is already held.
                    _UniFFILib.INSTANCE.CLDP_3ec0_Container_register_page_observer(
                        pointer,
                        FfiConverterTypePageObserver.lower(observer),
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
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                return
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Passes pageId and the fromParent flag to the native reload-page-for-appear function. The
     * Boolean is lowered with FfiConverterBoolean, so both arguments are in native form before the
     * call; nothing is returned.
     */
    override fun reloadPageForAppear(
        pageId: String,
        fromParent: Boolean
    ) {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    // Argument order is pointer, lowered page id, lowered flag, status.
                    _UniFFILib.INSTANCE.CLDP_3ec0_Container_reload_page_for_appear(
                        pointer,
                        FfiConverterString.lower(pageId),
                        FfiConverterBoolean.lower(fromParent),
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
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                return
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Forwards pageId to the native reload-page-for-background function and returns nothing once
     * the status is checked and the reference released.
     */
    override fun reloadPageForBackground(pageId: String) {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    _UniFFILib.INSTANCE.CLDP_3ec0_Container_reload_page_for_background(
                        pointer,
                        FfiConverterString.lower(pageId),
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
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                return
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Forwards pageId to the native reload-page-for-disappear function; the counting and status
     * handling match those of the other reload methods.
     */
    override fun reloadPageForDisappear(pageId: String) {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    _UniFFILib.INSTANCE.CLDP_3ec0_Container_reload_page_for_disappear(
                        pointer,
                        FfiConverterString.lower(pageId),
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
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                return
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Passes pageId and fromForeground to the native reload-page-for-foreground function and,
     * unlike the other reload methods, returns a Boolean. The flag travels both ways: it is
     * lowered with FfiConverterBoolean.lower on the way in, and the raw result is lifted with
     * FfiConverterBoolean.lift on the way out.
     */
    override fun reloadPageForForeground(
        pageId: String,
        fromForeground: Boolean
    ): Boolean {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val result = try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    // Both a lowered string and a lowered Boolean go in; the raw scalar coming
                    // back is kept as the try value.
                    val flag = _UniFFILib.INSTANCE.CLDP_3ec0_Container_reload_page_for_foreground(
                        pointer,
                        FfiConverterString.lower(pageId),
                        FfiConverterBoolean.lower(fromForeground),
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
                    flag
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                // The lift runs after the finally block; if that release freed the native object,
                // the returned flag is still valid because it is a plain value.
                return FfiConverterBoolean.lift(result)
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Forwards pageId to the native reload-page-from-cache function and returns nothing.
     */
    override fun reloadPageFromCache(pageId: String) {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    _UniFFILib.INSTANCE.CLDP_3ec0_Container_reload_page_from_cache(
                        pointer,
                        FfiConverterString.lower(pageId),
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
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                return
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    @Throws(InternalException::class)
    override fun reloadPageFromNetwork(pageId: String) {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    _UniFFILib.INSTANCE.CLDP_3ec0_Container_reload_page_from_network(
                        pointer,
                        FfiConverterString.lower(pageId),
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
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                return
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Calls the native resume-operations function with only the pointer. It keeps no record of an
     * earlier pasueOperations call, so calling it without one still reaches the native side.
     */
    @Throws(InternalException::class)
    override fun resumeOperations() {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    _UniFFILib.INSTANCE.CLDP_3ec0_Container_resume_operations(pointer, status)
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
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                return
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Lowers the Boolean value and passes it to the native set-force-partial-refresh function. The
     * setting is not stored on the Kotlin side, so reading it back is not possible through this
     * class.
     */
    @Throws(InternalException::class)
    override fun setForcePartialRefresh(value: Boolean) {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    // FfiConverterBoolean.lower converts the Kotlin Boolean into the native form
                    // the function takes.
                    _UniFFILib.INSTANCE.CLDP_3ec0_Container_set_force_partial_refresh(
                        pointer,
                        FfiConverterBoolean.lower(value),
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
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                return
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Calls the native state function and lifts the raw return into a State through
     * FfiConverterTypeState. The lift happens after this object's reference has been released, so
     * the returned State depends on whatever the converter produces from the raw value, not on
     * this Container staying alive.
     */
    override fun state(): State {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val result = try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    // The raw return is held untouched until the status has been checked and the
                    // reference released.
                    val statePointer = _UniFFILib.INSTANCE.CLDP_3ec0_Container_state(pointer, status)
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
                    statePointer
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                return FfiConverterTypeState.lift(result)
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Like state, but calls the native store function and lifts the raw return into a Store
     * through FfiConverterTypeStore.
     */
    override fun store(): Store {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                val result = try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    // If status reports failure, this raw return is never lifted, because an
                    // exception leaves the method first.
                    val storePointer = _UniFFILib.INSTANCE.CLDP_3ec0_Container_store(pointer, status)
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
                    storePointer
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                return FfiConverterTypeStore.lift(result)
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }

    /**
     * Passes a URL and two Boolean options to the native update-with-url function. All three are
     * required: the URL goes through the String converter and both flags through
     * FfiConverterBoolean. Nothing is returned.
     */
    override fun updateWithUrl(
        url: String,
        disablePartialRefresh: Boolean,
        unique: Boolean
    ) {
        while (true) {
            val count = callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                break
            }
            if (callCounter.compareAndSet(count, count + 1L)) {
                try {
                    val handler = NullCallStatusErrorHandler
                    val status = RustCallStatus()
                    // Argument order matters, because disablePartialRefresh and unique are both
                    // Booleans; swapping them would compile but send each value to the other slot.
                    _UniFFILib.INSTANCE.CLDP_3ec0_Container_update_with_url(
                        pointer,
                        FfiConverterString.lower(url),
                        FfiConverterBoolean.lower(disablePartialRefresh),
                        FfiConverterBoolean.lower(unique),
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
                    // The last method follows the same release rule as the rest: whichever call
                    // drops the count to zero frees the native object.
                    if (callCounter.decrementAndGet() == 0L) {
                        freeRustArcPtr()
                    }
                }
                return
            }
        }
        throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
    }
}
