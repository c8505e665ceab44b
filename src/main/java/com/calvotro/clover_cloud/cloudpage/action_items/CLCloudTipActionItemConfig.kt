/*
 * Config for tip items. It holds the bubble's corner radius, its border width and its hex border
 * color, all settable only inside the class, and creates CLCloudTipActionItem views.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

import android.content.Context
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig

class CLCloudTipActionItemConfig : CSBaseActionItemConfig() {

    var radius: Double = 0.0
        private set

    var border_width: Int = 0
        private set

    var border_color: String? = null
        private set

    override fun generateActionItem(context: Context): CLBaseActionItemView {
        return CLCloudTipActionItem(context)
    }
}
