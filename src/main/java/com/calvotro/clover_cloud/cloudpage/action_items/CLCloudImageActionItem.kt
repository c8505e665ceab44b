/*
 * Image action item view. When the model has an icon_url, it makes the image view visible and
 * passes the URL to the shared image loader. If the item sits under the parent key "ais_flag", the
 * image is first sized to a fixed flag box. With a null icon_url, the image view keeps whatever
 * visibility and drawable the layout gave it.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.calvotro.clover_app.helpers.CSAppImageLoader
import com.calvotro.clover_cloud.cloudpage.CSCloudPageResourceProvider
import com.calvotro.clover_cloud.cloudpage.models.CSActionItemModel
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig
import com.calvotro.clover_cloud.databinding.CsActionItemImageBinding
import com.calvotro.clover_cloud.helpers.dp

class CLCloudImageActionItem(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CLBaseActionItemView(context, attrs, defStyleAttr) {
    private val TAG = CLCloudImageActionItem::class.java.simpleName

    companion object {
        const val KEY_AIS_FLAG_ITEM = "ais_flag"
        /**
         * Flag box size in dp units, converted through the dp helper before being written to the
         * image's layout width and height.
         */
        const val FLAG_ITEM_WIDTH = 24
        const val FLAG_ITEM_HEIGHT = 16
    }

    override fun customItem(
        config: CSBaseActionItemConfig,
        itemView: View,
        model: CSActionItemModel,
        resourceProvider: CSCloudPageResourceProvider
    ) {
        val binding = CsActionItemImageBinding.bind(itemView)
        val imgConfig = config as? CLCloudImageActionItemConfig
        imgConfig?.apply {
            border_width
        }
        val icon_url = model.icon_url
        if (icon_url != null) {
            binding.imageIcon.isVisible = true
            // parentKey is compared by string equality, so only an exact "ais_flag" triggers the
            // fixed size; every other item keeps the layout's size.
            if (parentKey == KEY_AIS_FLAG_ITEM) {
                binding.imageIcon.apply {
                    val params: ViewGroup.MarginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
                    params.width = FLAG_ITEM_WIDTH.dp
                    params.height = FLAG_ITEM_HEIGHT.dp
                }
            }
            // getInstance can return null, and then the safe call skips loading while the view
            // stays visible.
            CSAppImageLoader.getInstance()?.displayImage(binding.imageIcon, icon_url)
        }
    }
}
