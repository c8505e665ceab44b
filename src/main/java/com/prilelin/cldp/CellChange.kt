/*
 * Mutable data holder of two optional unsigned indices and an updated flag, compared by value.
 */
package com.prilelin.cldp

data class CellChange (
    var fromIndex: ULong?, 
    var toIndex: ULong?, 
    var updated: Boolean
)
