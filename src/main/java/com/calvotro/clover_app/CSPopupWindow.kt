/*
 * Both show overrides show the window first and then run fadeInBackground, so the dim view fades
 * in as the popup appears; with backGround left null nothing fades.
 */
package com.calvotro.clover_app

import android.content.Context
import android.view.View
import android.widget.PopupWindow

/**
 * A PopupWindow that can dim a background view of its content: when shown, backGround fades
 * from transparent to showAlpha.
 */
open class CSPopupWindow(context: Context) : PopupWindow(context) {

    var backGround: View? = null
    var showAlpha: Float = 1f

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        fadeInBackground()
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        fadeInBackground()
    }

    private fun fadeInBackground() {
        backGround?.let {
            // Starting from 0 makes every show replay the fade, even when an earlier show left the
            // view at showAlpha.
            it.alpha = 0f
            it.animate().alpha(showAlpha).setDuration(200).start()
        }
    }
}
