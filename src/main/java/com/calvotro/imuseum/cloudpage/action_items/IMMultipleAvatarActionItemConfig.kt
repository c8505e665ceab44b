/*
 * Holds the avatar layout settings for a multiple-avatar action item, and generateActionItem
 * returns a new IMMultipleAvatarActionItem for the given context on each call. The user, effect
 * and background-image fields default to null, and every size and gap field defaults to 0.
 */
package com.calvotro.imuseum.cloudpage.action_items

import android.content.Context
import com.calvotro.clover_cloud.cloudpage.action_items.CLBaseActionItemView
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig
import com.calvotro.clover_cloud.cloudpage.models.CSEffectConfig
import com.calvotro.clover_cloud.cloudpage.models.CSUserConfig

class IMMultipleAvatarActionItemConfig: CSBaseActionItemConfig() {
    val user: CSUserConfig? = null
    val effect: CSEffectConfig? = null
    val avatar_height = 0
    val avatar_background_image: String? = null
    val avatar_title_space = 0
    val avatar_bg_height = 0
    val avatars_display_style = 0
    val icon_avatars_gap = 0
    val avatars_gap = 0
    override fun generateActionItem(context: Context): CLBaseActionItemView = IMMultipleAvatarActionItem(context)
}
