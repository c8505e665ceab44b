/*
 * Plain Gson holder for the close-button settings. Any field the JSON leaves out keeps its
 * default: visible, zero margins, no countdown and no countdown action.
 */
package com.calvotro.clover_app.models.presentaion

/**
 * The close button of a hybrid popup. Margins are dp; countdown is seconds. countdown_action 1
 * locks the close button until the countdown ends, 2 also closes the popup then.
 */
class CSHybridClose {
    var hidden: Boolean = false
    var top: Int = 0
    var right: Int = 0
    var bottom: Int = 0
    var title: String? = null
    var countdown: Int = 0
    var countdown_action: Int = 0

    /** A tap outside the popup (or back) closes it */
    var close_with_bg: Boolean = false
}
