package com.prilelin.cldp

/**
 * @suppress
 */
data class ContactInfo (
    var `firstName`: String, 
    var `lastName`: String, 
    var `companyName`: String, 
    var `displayName`: String
)
