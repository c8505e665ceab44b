/*
 * Declares the JNA callback shape the library uses to reach Kotlin objects, along with the method
 * index reserved for releasing a handle.
 */
package com.prilelin.cldp

import com.sun.jna.Callback

/**
 * What the library calls to reach a Kotlin callback interface: [handle] names the registered
 * object, [method] the interface method (0 releases the handle), [args] holds the serialized
 * arguments and [outBuf] receives the result. Returns 0 after a release, 1 on success, -1 with an
 * error string in [outBuf].
 *
 * @suppress
 */
public interface ForeignCallback : Callback {
    /**
     * outBuf is a RustBufferByReference, so the callback fills in capacity, len and data in place.
     */
    public fun invoke(handle: Long, method: Int, args: RustBuffer.ByValue, outBuf: RustBufferByReference): Int
}

// Magic number for the Rust proxy to call using the same mechanism as every other method,
// to free the callback once it's dropped by Rust.
internal const val IDX_CALLBACK_FREE = 0
