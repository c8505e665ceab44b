/*
 * Config for background-button action items: it adds a border width and a corner radius, and
 * creates the view that applies them.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

import android.content.Context
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig

class CLCloudBackgroundButtonItemConfig : CSBaseActionItemConfig() {

    /**
     * Stroke width in dp, applied only when the design supplies a border color.
     */
    var border: Int = 0
        private set

    /**
     * Corner radius in dp. The default 0 leaves square corners.
     */
    var radius: Int = 0
        private set

    override fun generateActionItem(context: Context): CLBaseActionItemView {
        return CLCloudBackgroundButtonItemBase(context)
    }

} // CLCloudBackgroundButtonItemConfig
