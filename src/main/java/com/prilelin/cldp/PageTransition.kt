/*
 * COVER_VERTICAL is the only transition value this enum offers.
 */
package com.prilelin.cldp

/**
 * The animation of a segue.
 */
enum class PageTransition {
    COVER_VERTICAL;
}
