/*
 * Reads, writes and removes ExternalValue entries addressed by tid and key, and lets a
 * StateObserver register. The mutating calls and register may throw InternalException.
 */
package com.prilelin.cldp

/**
 * Values kept per target id (a page or cell id) and key.
 */
interface StateKeyValueInterface {

    fun getAllKeyValueForExternal(`tid`: String): ExternalValue?

    fun getValueForExternal(`tid`: String,`key`: String): ExternalValue?

    @Throws(InternalException::class)
    fun insertValueFromExternal(`tid`: String,`key`: String,`value`: ExternalValue,`flag`: Boolean)

    @Throws(InternalException::class)
    fun register(`observer`: StateObserver)

    @Throws(InternalException::class)
    fun remove(`tid`: String,`key`: String,`flag`: Boolean)

}
