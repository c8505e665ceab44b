/*
 * Config for badge button action items. It holds badge styling values and creates a
 * CLCloudButtonBadgeActionItem to apply them.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

import android.content.Context
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig
import com.calvotro.clover_cloud.cloudpage.models.CSEffectConfig

class CLCloudButtonBadgeActionItemConfig : CSBaseActionItemConfig() {

    var badge_layout: Int? = null
        private set

    /**
     * Being a val fixes only the array reference; its four values start at zero and can still be
     * changed.
     */
    val badge_edge = FloatArray(4)
    /**
     * The view truncates this to whole dp, so fractional parts are dropped.
     */
    var badge_radius: Double = 0.0
        private set
    /**
     * Right margin of the badge, in dp.
     */
    var badge_right_gap: Int = 0
        private set

    var effect: CSEffectConfig? = null
        private set

    var h_alignment_no_badge: Int? = null
        private set

    /**
     * Each call returns a new CLCloudButtonBadgeActionItem.
     */
    override fun generateActionItem(context: Context): CLBaseActionItemView {
        return CLCloudButtonBadgeActionItem(context)
    }

} // CLCloudButtonBadgeActionItemConfig
