/*
 * Mutable data holder pairing an optional title and optional action with an alert style, compared
 * by value.
 */
package com.prilelin.cldp

data class AlertButton (
    var title: String?, 
    var style: AlertStyle, 
    var action: ExternalValue?
)
