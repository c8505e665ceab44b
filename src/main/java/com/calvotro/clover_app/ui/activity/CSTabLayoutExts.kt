/*
 * Clears the tooltip of each tab present at call time. Tabs added afterwards keep the default
 * tooltip, so call this again after adding tabs.
 */
package com.calvotro.clover_app.ui.activity

import androidx.appcompat.widget.TooltipCompat
import com.google.android.material.tabs.TabLayout

/**
 * Removes the tooltip a long press on a tab shows (the tab's own text again).
 */
fun TabLayout.disableTooltip() {
    for (i in 0 until tabCount) {
        // getTabAt can give null, and such a slot is skipped.
        getTabAt(i)?.let { TooltipCompat.setTooltipText(it.view, null) }
    }
}
