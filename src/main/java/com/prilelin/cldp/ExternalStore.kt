/*
 * The app implements this store, where values are looked up, removed and cleared by string key,
 * and a lookup may return null.
 */
package com.prilelin.cldp

/**
 * Supplies the store keys the engine does not hold itself.
 */
interface ExternalStore {

    fun getExternalValue(`key`: String): ExternalValue?

    fun remove(`key`: String)

    fun clear()

}
