/*
 * Config for fill-button items; generateActionItem returns a new CLCloudFillButtonActionItemBase
 * for the given context.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

import android.content.Context
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig

class CLCloudFillButtonActionItemConfig : CSBaseActionItemConfig() {

    override fun generateActionItem(context: Context): CLBaseActionItemView {
        return CLCloudFillButtonActionItemBase(context)
    }
}
