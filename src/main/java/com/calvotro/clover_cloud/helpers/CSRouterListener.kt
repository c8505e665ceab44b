/*
 * Two app callbacks. onLocalAction receives the url as a plain string and returns nothing, while
 * onOpenUpgradeDialog tells the caller whether it showed anything.
 */
package com.calvotro.clover_cloud.helpers

import android.app.Activity

/**
 * The app's side of CSRouter: local_action and custom-host urls, and the upgrade dialog that
 * open_page/cs_upgrade_dialog asks for.
 */
interface CSRouterListener {
    fun onLocalAction(url: String)

    /**
     * Returns true when the dialog was shown.
     */
    fun onOpenUpgradeDialog(activity: Activity): Boolean
}
