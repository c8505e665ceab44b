/*
 * Gives access to four StateKeyValue stores: cellKeyValue, pageCtrl, pagePositions and pageScope.
 */
package com.prilelin.cldp

/**
 * The read model of a container's pages.
 */
interface StateInterface {
    
    fun `cellKeyValue`(): StateKeyValue
    
    fun `pageCtrl`(): StateKeyValue
    
    fun `pagePositions`(): StateKeyValue
    
    fun `pageScope`(): StateKeyValue
    
}
