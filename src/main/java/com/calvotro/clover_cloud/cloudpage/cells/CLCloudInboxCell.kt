/*
 * Fills an inbox-style cell from a cell model: avatar, nickname, username, title, summary,
 * separator color and a top-right action-item group. All work happens in setUpDataModel, on the
 * layout built by generateInnerView; setUpConfig applies nothing. The avatar is loaded only when
 * both the URL string and the image loader instance exist. The title and summary are each read
 * from a JSON map in which only the first entry of its "content" list is shown.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.calvotro.clover_app.helpers.CSAppImageLoader
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.action_items.CLBaseActionItemView
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.clover_cloud.cloudpage.models.getTypedJsonValue
import com.calvotro.clover_cloud.databinding.CsCloudPageInboxBinding

class CLCloudInboxCell(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CLCloudPageBackgroundCellView<CLCloudInboxConfig>(context, attrs, defStyleAttr) {
    override fun generateInnerView(): View {
        return CsCloudPageInboxBinding.inflate(LayoutInflater.from(this.context)).root
    }

    /**
     * view must be non-null or the bind call throws.
     */
    override fun setUpDataModel(
        model: CSCellModel,
        view: View?,
        cellManager: CSCloudPageCellManager
    ) {
        val binding = CsCloudPageInboxBinding.bind(view!!)
        with(binding) {
            model.getStringValue("user_avatar")?.let {
                CSAppImageLoader.getInstance()?.displayImage(imageAvatar, it)
            }
            // A missing nickname or username sets the text to null, which clears it rather than
            // keeping old text.
            textNickname.text = model.getStringValue("user_nickname")
            textUsername.text = model.getStringValue("user_username")
            // The separator color is looked up by the key "separator.color"; when absent, the
            // separator keeps its layout background.
            cellColorNamed(cellManager.resourceProvider, "separator.color")?.let {
                viewSeparator.setBackgroundColor(it.toInt())
            }
            textTitle.apply {
                val titleDic = model.getTypedJsonValue<Map<String, Any>>("title")
                titleDic?.let {
                    // Text is set only when "content" is a non-empty list; otherwise the view
                    // keeps whatever text it had. For example, {"content": ["Hi", "x"]} shows
                    // "Hi", and a non-string element is shown through toString.
                    if (it["content"] is List<*> && (it["content"] as List<*>).isNotEmpty()) {
                        text = (it["content"] as List<*>)[0].toString()
                    }
                }
            }

            textSummary.apply {
                val contentDic = model.getTypedJsonValue<Map<String, Any>>("content")
                contentDic?.let {
                    if (it["content"] is List<*> && (it["content"] as List<*>).isNotEmpty()) {
                        text = (it["content"] as List<*>)[0].toString()
                    }
                }
            }
            model.getAisValue("ais_topright")?.let {
                CLBaseActionItemView.dealWithAis(this@CLCloudInboxCell, viewAisTopright, cellManager, it)
            }

        }
    }

    /**
     * Only binds the view, so a null view throws; no config values are used.
     */
    override fun setUpConfig(
        config: CLCloudInboxConfig,
        view: View?,
        cellManager: CSCloudPageCellManager
    ) {
        CsCloudPageInboxBinding.bind(view!!)
    }
}
