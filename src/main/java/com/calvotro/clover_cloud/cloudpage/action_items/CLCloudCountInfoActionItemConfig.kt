/*
 * Config for count-info action items. It holds optional title and subtitle styling that
 * CLCloudCountInfoActionItem reads.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

import android.content.Context
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig
import com.calvotro.clover_cloud.cloudpage.models.CSTitleConfig

class CLCloudCountInfoActionItemConfig : CSBaseActionItemConfig() {

    /**
     * A null title skips the title's styling and also the margin adjustment, which needs both font
     * sizes.
     */
    var title: CSTitleConfig? = null
        private set

    /**
     * A null subtitle likewise skips both the subtitle's styling and the margin adjustment.
     */
    var subtitle: CSTitleConfig? = null
        private set


    /**
     * Each call returns a new CLCloudCountInfoActionItem.
     */
    override fun generateActionItem(context: Context): CLBaseActionItemView {
        return CLCloudCountInfoActionItem(context)
    }

} // CLCloudCountInfoActionItemConfig
