/*
 * Renders a user profile header: a full-width cover image with an inflated layout holding the
 * avatar, nickname, username and an optional about text. The cover ImageView is added at child
 * index 0 in init, so it is drawn before any later children. binding is set only in
 * generateInnerView, and onLayout and setUpDataModel do nothing while it is null. setUpDataModel
 * fills the texts from model string values, loads the avatar and cover asynchronously, and makes a
 * tap on the cover send the "avatar_action" keyed action. onLayout then stretches the cover so its
 * bottom sits 30dp above the avatar's bottom edge.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.calvotro.clover_app.helpers.CSAppImageLoader
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_app.helpers.click
import com.calvotro.clover_app.helpers.getDp
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.clover_cloud.databinding.CsCloudPageUserHeadBinding
import com.calvotro.clover_cloud.ui.view.CSRoundDrawable

class CLCloudUserHeadCell(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    CLCloudPageCell<CLCloudUserHeadConfig>(context, attributeSet, defStyle) {
    private val TAG = "UserHeadCell"
    /**
     * Holds the most recent inflation; each generateInnerView call replaces it.
     */
    var binding: CsCloudPageUserHeadBinding? = null
    var coverImageView: ImageView? = null

    init {
        // Starts with WRAP_CONTENT height, which onLayout replaces; CENTER_CROP fills the width
        // and crops whatever overflows.
        this.coverImageView = ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            this.scaleType = ImageView.ScaleType.CENTER_CROP
        }
        this.addView(this.coverImageView, 0)
    }

    override fun generateInnerView(): View {
        this.binding = CsCloudPageUserHeadBinding.inflate(LayoutInflater.from(context))
        return this.binding!!.root
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Assigning layoutParams requests another layout, so the resize runs only on passes where
        // this cell's bounds changed.
        if (changed) {
            binding?.let { b ->
                this.coverImageView?.let { imageView ->
                    val location = IntArray(2)
                    val locationCover = IntArray(2)
                    // Window coordinates make the offset independent of how deeply the avatar is
                    // nested in the inflated layout.
                    b.imageAvatar.getLocationInWindow(location)
                    imageView.getLocationInWindow(locationCover)
                    // Example: avatar top at 400px and cover top at 100px, avatar measured at
                    // 200px, and 30.getDp() returning 90 give a height of 400 - 100 + 200 - 90 =
                    // 410px.
                    val params = imageView.layoutParams
                    // The cover ends 30dp above the avatar's bottom edge
                    params.height =
                        location[1] - locationCover[1] + b.imageAvatar.measuredHeight - 30.getDp()
                    CSLogHelper.debugLog(TAG) {
                        "outAvatar:${location[1]} height:${params.height} outCover:${locationCover[1]} measuredHeight:${b.imageAvatar.measuredHeight}"
                    }
                    // Reassigning the params object is what applies the new height.
                    imageView.layoutParams = params
                }
            }
        }
    }

    override fun setUpDataModel(model: CSCellModel, view: View?, cellManager: CSCloudPageCellManager) {
        this.binding?.let { b ->
            val imageView = b.imageAvatar
            val avatar = model.getStringValue("avatar")
            // With no "avatar" value the avatar view keeps whatever image it already had.
            if (null != avatar) {
                // If getInstance returns null, nothing is loaded and no callback runs.
                CSAppImageLoader.getInstance()
                    ?.loadImageAsync(avatar, object : CSAppImageLoader.ImageLoadingListener {
                        override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                            if (null != loadedImage) {
                                // The bitmap is wrapped in a CSRoundDrawable instead of being set
                                // directly, unlike the cover.
                                imageView.setImageDrawable(CSRoundDrawable(loadedImage, null, 0f))
                            }
                        }

                        // Failed loads are ignored and leave the previous image in place.
                        override fun onLoadingFailed(imageUri: String?, view: View?) {}
                    })
            }

            this.coverImageView?.let { ci ->
                val cover = model.getStringValue("cover")
                if (null != cover) {
                    CSAppImageLoader.getInstance()
                        ?.loadImageAsync(cover, object : CSAppImageLoader.ImageLoadingListener {
                            override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                                if (null != loadedImage) {
                                    ci.setImageBitmap(loadedImage)
                                }
                            }

                            override fun onLoadingFailed(imageUri: String?, view: View?) {}
                        })
                }

                // Registered on every setUpDataModel call, even when there is no cover value. It
                // is sent only if a controller and its container exist at tap time.
                ci.click {view->
                    val controller = CSCloudPageController.requireCloudpageController()
                    val container = controller?.container
                    container?.performCellKeyedAction(pageId, cellId, "avatar_action", null, null)
                }
            }

            // A missing value sets null, which clears the text.
            b.textSubTitle.text = model.getStringValue("username")
            setTextColorByName(cellManager.resourceProvider, b.textSubTitle, "user.subtitle")
            b.textTitle.text = model.getStringValue("nickname")
            setTextColorByName(cellManager.resourceProvider, b.textTitle, "user.title")

            val text = model.getStringValue("about")
            // GONE, not INVISIBLE, so an empty or missing "about" value takes up no space in the
            // header.
            if (!text.isNullOrEmpty()) {
                b.textSummary.text = text
                b.layoutSummary.visibility = View.VISIBLE
            } else {
                b.layoutSummary.visibility = View.GONE
            }
            setTextColorByName(cellManager.resourceProvider, b.textSummary, "text")
        }
    }

    override fun setUpConfig(config: CLCloudUserHeadConfig, view: View?, cellManager: CSCloudPageCellManager) {

    }
}
