/*
 * Config for image items. It carries a border_width that defaults to 0 and can only be set inside
 * the class, and it creates CLCloudImageActionItem views.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

import android.content.Context
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig

class CLCloudImageActionItemConfig : CSBaseActionItemConfig() {

    var border_width: Int = 0
        private set

    override fun generateActionItem(context: Context): CLBaseActionItemView {
        return CLCloudImageActionItem(context)
    }
}
