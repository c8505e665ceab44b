package com.calvotro.clover_app.ui.activity

import androidx.appcompat.widget.TooltipCompat
import com.google.android.material.tabs.TabLayout

/**
 * Stops the tabs added so far from showing their title as a tooltip on long press.
 */
fun TabLayout.disableTooltip() {
    for (i in 0 until tabCount) {
        getTabAt(i)?.view?.let { TooltipCompat.setTooltipText(it, null) }
    }
}
