package com.prilelin.cldp

/**
 * @suppress
 */
data class PurchaseResult (
    var `receipt`: String 
    , 
    var `errorCode`: Long? 
    
    
) {
    
}
