/*
 * Lets the library call back into app objects. lower stores an object in a concurrent handle map
 * and sends its Long handle, lift and read look the object up again, and drop removes it. Each
 * subclass registers its foreign callback with the library.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

/**
 * Lowers a callback interface object to a handle the library passes back in
 * [ForeignCallback.invoke], and lifts a handle back to its object.
 *
 * @suppress
 */
public abstract class FfiConverterCallbackInterface<CallbackInterface>(
    protected val foreignCallback: ForeignCallback
): FfiConverter<CallbackInterface, Long> {
    private val handleMap = ConcurrentHandleMap<CallbackInterface>()

    // Registers the foreign callback with the Rust side.
    // This method is generated for each callback interface.
    internal abstract fun register(lib: _UniFFILib)

    fun drop(handle: Long): RustBuffer.ByValue {
        // The handle leaves the map, and an empty RustBuffer is returned in either case.
        return handleMap.remove(handle).let { RustBuffer.ByValue() }
    }

    override fun lift(value: Long): CallbackInterface {
        // A handle that is unknown or already dropped throws InternalException.
        return handleMap.get(value) ?: throw InternalException("No callback in handlemap; this is a Uniffi bug")
    }

    override fun read(buf: ByteBuffer) = lift(buf.getLong())

    override fun lower(value: CallbackInterface) =
        handleMap.insert(value).also {
            assert(handleMap.get(it) === value) { "Handle map is not returning the object we just placed there. This is a bug in the HandleMap." }
        }

    /**
     * The value is written as its 8-byte Long handle.
     */
    override fun allocationSize(value: CallbackInterface) = 8

    override fun write(value: CallbackInterface, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
