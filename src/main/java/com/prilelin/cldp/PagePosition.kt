/*
 * NAV, for example, is keyed by 1 and encoded as 2.
 */
package com.prilelin.cldp

/**
 * Where a cell sits on a page. The page's cell-id lists in state().pagePositions() are keyed by the 0-based ordinal; on the wire it is ordinal + 1.
 */
enum class PagePosition {
    BODY, NAV, TRANSPARENT;
}
