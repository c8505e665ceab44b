package com.prilelin.cldp

/**
 * A value passed between the app and the engine; usually one field is set. JSON travels as UTF-8
 * in bytes. Field order is the wire order.
 */
data class ExternalValue (
    var `uinteger`: ULong?, 
    var `integer`: Long?, 
    var `float`: Double?, 
    var `tof`: Boolean?, 
    var `text`: String?, 
    var `bytes`: List<UByte>?
)
