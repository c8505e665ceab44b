/*
 * Callback contract reporting target changes and per-key value changes, including old and new
 * values.
 */
package com.prilelin.cldp

interface StateObserver {

    fun passChangedValue(): Boolean

    fun targetChanged(`tid`: String)

    fun valueChanged(`tid`: String,`key`: String,`oldValue`: ExternalValue?,`newValue`: ExternalValue?,`isTempChanged`: Boolean)

}
