/*
 * Styles a multiple-avatar action item. customItem binds the given item view through
 * MultipleAvatarActionItemBinding and colors its text view from the model's design using the
 * resource provider.
 */
package com.calvotro.imuseum.cloudpage.action_items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.calvotro.clover_cloud.cloudpage.CSCloudPageResourceProvider
import com.calvotro.clover_cloud.cloudpage.action_items.CLBaseActionItemView
import com.calvotro.clover_cloud.cloudpage.models.CSActionItemModel
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig
import com.calvotro.imuseum.databinding.MultipleAvatarActionItemBinding

class IMMultipleAvatarActionItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CLBaseActionItemView(context, attrs, defStyleAttr) {
    private val TAG = "IMMultipleAvatarActionItem"

    override fun customItem(
        config: CSBaseActionItemConfig,
        itemView: View,
        model: CSActionItemModel,
        resourceProvider: CSCloudPageResourceProvider
    ) {
        val vb = MultipleAvatarActionItemBinding.bind(itemView)
        val avatarConfig = config as? IMMultipleAvatarActionItemConfig
        // The color is looked up in the model's design under the "text" and "fill" keys and
        // resolved through the resource provider passed in.
        vb.textView.setAisTextColorByDesign(resourceProvider, model.design, "text", "fill")
    }
}
