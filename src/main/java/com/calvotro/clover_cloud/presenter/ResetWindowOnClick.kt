/*
 * Click handler that ignores the clicked view and resets and reshows the upgrade window anchored
 * to the captured view.
 */
package com.calvotro.clover_cloud.presenter

import android.app.Activity
import android.view.View

class ResetWindowOnClick(
    private val activity: Activity,
    private val anchor: View,
) : (View) -> Unit {

    override fun invoke(it: View) {
        CSUpgradeController.resetAndShowUpgradeWindow(activity, anchor)
    }
}
