/*
 * Describes a notification view that is loaded with an identifier, data and a cell manager, then
 * shown in a ViewGroup at a position and later dismissed.
 */
package com.calvotro.clover_cloud.cloudpage.notification_views

import android.view.ViewGroup
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager

interface CSStatusNotificationView {
    var identifier: String
    var style: String
    var data: Map<String, Any?>
    /**
     * Unless an implementation overrides it, this reads 2 and ignores assignments.
     */
    var duration: Long
        get() = 2
        set(value) {}
    var isSingleton: Boolean
    fun loadData(identifier: String, data: Map<String, Any?>, manager: CSCloudPageCellManager)
    var showInViewPosition: Int

    fun showInView(view: ViewGroup, position: Int = 0, callback: () -> Unit)
    fun dismiss()
}
