/*
 * Reads and writes a RustBuffer through a 16-byte pointer slot. It copies the three fields at
 * fixed offsets instead of using JNA's structure mapping.
 */
package com.prilelin.cldp

import com.sun.jna.Pointer
import com.sun.jna.ptr.ByReference

/**
 * The equivalent of the `*mut RustBuffer` type: where a callback writes the buffer it returns.
 * Layout is capacity (4 bytes), len (4 bytes), data (8-byte pointer).
 *
 * @suppress
 */
class RustBufferByReference : ByReference(16) {
    /**
     * Set the pointed-to `RustBuffer` to the given value.
     */
    fun setValue(value: RustBuffer.ByValue) {
        // NOTE: The offsets are as they are in the C-like struct.
        val pointer = getPointer()
        // The offsets 0 and 4 for the two ints, plus the 8-byte pointer at 8, add up to the 16
        // bytes reserved in the constructor.
        pointer.setInt(0, value.capacity)
        pointer.setInt(4, value.len)
        pointer.setPointer(8, value.data)
    }

    /**
     * Get a `RustBuffer.ByValue` from this reference.
     */
    fun getValue(): RustBuffer.ByValue {
        val pointer = getPointer()
        val value = RustBuffer.ByValue()
        value.writeField("capacity", pointer.getInt(0))
        value.writeField("len", pointer.getInt(4))
        value.writeField("data", pointer.getPointer(8) as Pointer?)
        return value
    }
}
