/*
 * Supplies this app's status notification views to the base CSStatusNotificationManager.
 * generateLocalViewByStyle turns a style string into a view, and getTabParentView reports no
 * parent view for any activity or tab name.
 */
package com.calvotro.imuseum.cloudpage

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.CSStatusNotificationManager
import com.calvotro.clover_cloud.cloudpage.notification_views.CSStatusNotificationView
import com.calvotro.imuseum.ui.views.MuseumNotificationView

class MuseumStatusNotificationManager(override val context: Context, cellManager: CSCloudPageCellManager) :
    CSStatusNotificationManager(cellManager) {
    override fun getTabParentView(activity: Activity, tabName: String): ViewGroup? {
        return null
    }

    override fun generateLocalViewByStyle(style: String): CSStatusNotificationView? {
        // Only the style "imsm.round_l" yields a view, a new MuseumNotificationView built with the
        // constructor's context; every other style returns null.
        return when (style) {
            "imsm.round_l" -> MuseumNotificationView(context)
            else -> null
        }
    }

    companion object
}
