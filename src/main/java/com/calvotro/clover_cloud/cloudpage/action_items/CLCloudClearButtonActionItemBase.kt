/*
 * Styles an action item as a clear button. It binds the base item layout and colors the title and
 * subtitle from the model's design, using the clear variant instead of fill. It ignores the
 * config's type and sets no background, unlike the background button item.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.calvotro.clover_cloud.cloudpage.CSCloudPageResourceProvider
import com.calvotro.clover_cloud.cloudpage.models.CSActionItemModel
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig
import com.calvotro.clover_cloud.databinding.CsActionItemBaseBinding

class CLCloudClearButtonActionItemBase
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CLBaseActionItemView(context, attrs, defStyleAttr) {


    // Only text colors change here; background, sizes and margins are left untouched.
    override fun customItem(
        config: CSBaseActionItemConfig,
        itemView: View,
        model: CSActionItemModel,
        resourceProvider: CSCloudPageResourceProvider
    ) {
        val binding = CsActionItemBaseBinding.bind(itemView)

        // The title uses the design's "text" element and the subtitle uses its "subtext" element,
        // both in the clear variant.
        binding.textTitle.setAisTextColorByDesign(
            resourceProvider,
            model.design,
            "text",
            "clear"
        )

        binding.textSubTitle.setAisTextColorByDesign(
            resourceProvider,
            model.design,
            "subtext",
            "clear"
        )
    }
}
