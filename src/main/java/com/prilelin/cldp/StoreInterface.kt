/*
 * Contract that Store implements, with keyed reads, writes and removal, clearing, and attaching an
 * ExternalStore, where clear and remove declare InternalException.
 */
package com.prilelin.cldp

interface StoreInterface {

    @Throws(InternalException::class)
    fun clear()

    fun getValueForExternal(`key`: String): ExternalValue?

    fun insertValueFromExternal(`key`: String,`value`: ExternalValue)

    fun registerExternalStore(`store`: ExternalStore)

    @Throws(InternalException::class)
    fun remove(`key`: String)

}
