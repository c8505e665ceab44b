/*
 * Renders a compact user navigation bar with avatar, nickname, username and left and right
 * action-item slots taken from the model. It keeps no binding field: each setup method rebinds the
 * view it is given with the !! assertion, so that view must be non-null and hold this layout's
 * ids. setUpDataModel fills the texts and loads the avatar asynchronously as a round drawable. It
 * also sends the "avatar_action" keyed action when the avatar is tapped. setUpConfig pins the root
 * height at 56dp.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.calvotro.clover_app.helpers.CSAppImageLoader
import com.calvotro.clover_app.helpers.click
import com.calvotro.clover_app.helpers.getDp
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.action_items.CLBaseActionItemView
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.clover_cloud.databinding.CsCloudPageUserNavBinding
import com.calvotro.clover_cloud.ui.view.CSRoundDrawable

class CLCloudUserNavCell(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    CLCloudPageBackgroundCellView<CLCloudUserNavConfig>(context, attributeSet, defStyle) {
    override fun generateInnerView(): View {
        return CsCloudPageUserNavBinding.inflate(LayoutInflater.from(context)).root
    }

    override fun setUpDataModel(model: CSCellModel, view: View?, cellManager: CSCloudPageCellManager) {
        // bind only looks up the existing child views by id; it inflates nothing new.
        val binding = CsCloudPageUserNavBinding.bind(view!!)

        binding.textTitle.text = model.getStringValue("nickname")
        setTextColorByName(cellManager.resourceProvider, binding.textTitle, "user.title")

        binding.textSubTitle.text = model.getStringValue("username")
        setTextColorByName(cellManager.resourceProvider, binding.textSubTitle, "user.subtitle")

        model.getStringValue("avatar")?.let { imgUrl ->
            CSAppImageLoader.getInstance()
                ?.loadImageAsync(imgUrl, object : CSAppImageLoader.ImageLoadingListener {
                    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                        if (null != loadedImage) {
                            // Runs when loading finishes, so a later setUpDataModel call on the
                            // same view can be overwritten by an earlier, slower load.
                            binding.imageIcon.setImageDrawable(CSRoundDrawable(loadedImage, null, 0f))
                        }
                    }

                    override fun onLoadingFailed(imageUri: String?, view: View?) {}
                })
        }

        binding.imageIcon.click {
            // The controller is looked up when the tap happens, not when the cell is set up.
            CSCloudPageController.currentController
                .container.performCellKeyedAction(pageId, cellId, "avatar_action", null, null)
        }

        // A missing "ais_left" or "ais_right" value leaves that slot as it is; otherwise
        // dealWithAis receives this cell, the slot and the manager.
        model.getAisValue("ais_left")?.let { value ->
            CLBaseActionItemView.dealWithAis(this, binding.aisLeft, cellManager, value)
        }

        model.getAisValue("ais_right")?.let { value ->
            CLBaseActionItemView.dealWithAis(this, binding.aisRight, cellManager, value)
        }
    }

    override fun setUpConfig(config: CLCloudUserNavConfig, view: View?, cellManager: CSCloudPageCellManager) {
        val binding = CsCloudPageUserNavBinding.bind(view!!)
        val root = binding.root
        // Changes the existing params object in place, so the root must already have layoutParams.
        root.layoutParams.height = 56.getDp()
    }
}
