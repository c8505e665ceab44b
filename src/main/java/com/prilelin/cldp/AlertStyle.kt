/*
 * Three styles a page alert can give its buttons.
 */
package com.prilelin.cldp

/**
 * Style of an alert button. On the wire it is its ordinal + 1.
 */
enum class AlertStyle {
    DEFAULT, CANCEL, DESTRUCTIVE;
}
