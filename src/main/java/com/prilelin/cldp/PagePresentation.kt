/*
 * PUSH is the only presentation a segue can carry.
 */
package com.prilelin.cldp

/**
 * How a page is shown when the engine segues to it.
 */
enum class PagePresentation {
    PUSH;
}
