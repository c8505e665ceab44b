/*
 * Renders a passport-style header cell: an avatar with nickname and username, seven action-item
 * containers, a flag strip, and a cover image blended with a gradient overlay. setUpConfig applies
 * fixed layout settings, namely header height, backgrounds chosen by cell type and nav style,
 * detail-only mode, guideline ratio and padding. setUpDataModel fills the views from the model's
 * keyed values, and a key that is absent leaves the layout's default untouched. Both methods bind
 * ImsmPassportHeadBinding onto the view they receive, so that view must be the root returned by
 * generateInnerView. If setUpDataModel runs after setUpConfig, a false enable_cover wipes the
 * header_height top margin that setUpConfig placed on layout2.
 */
package com.calvotro.imuseum.cloudpage.cell

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.calvotro.clover_app.helpers.CSAppImageLoader
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_app.helpers.click
import com.calvotro.clover_app.helpers.getDp
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.action_items.CLBaseActionItemView
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudPageBackgroundCellView
import com.calvotro.clover_cloud.cloudpage.cells.getContentView
import com.calvotro.clover_cloud.cloudpage.cells.setBackgroundWithoutPadding
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudPageCell
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.clover_cloud.cloudpage.models.CSGradientLayer
import com.calvotro.clover_cloud.cloudpage.models.TAG
import com.calvotro.clover_cloud.cloudpage.models.bottom
import com.calvotro.clover_cloud.cloudpage.models.left
import com.calvotro.clover_cloud.cloudpage.models.right
import com.calvotro.clover_cloud.cloudpage.models.top
import com.calvotro.imuseum.R
import com.calvotro.imuseum.databinding.ImsmPassportHeadBinding
import com.calvotro.imuseum.models.MessageUserCover
import com.calvotro.imuseum.presenter.Presenter
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import org.greenrobot.eventbus.EventBus

class IMPassportHeadCell(context: Context, attrs: AttributeSet? = null,defStyleAttr: Int = 0)
    : CLCloudPageBackgroundCellView<IMPassportHeadConfig>(context, attrs, defStyleAttr) {

    /**
     * Inflates without a parent, so the base class decides how the root is attached; both setUp
     * methods later rebind this same root.
     */
    override fun generateInnerView(): View {
        val view = ImsmPassportHeadBinding.inflate(LayoutInflater.from(context))
        return view.root
    }


    override fun setUpDataModel(model: CSCellModel, view: View?, cellManager: CSCloudPageCellManager) {
        // The !! throws if no view is passed, so callers must hand in the inflated root.
        val binding = ImsmPassportHeadBinding.bind(view!!)

        // 三者都为空，则居左
        if((model.getAisValue("ais_left_top").isNullOrEmpty() && model.getAisValue("ais_left_middle").isNullOrEmpty() && model.getAisValue("ais_flag").isNullOrEmpty())) {

            // A percent of 0 moves the guideline to the start edge, giving the right-hand groups
            // the full width when the left-hand groups and flags are all empty; a nonzero
            // detail_left_ratio in setUpConfig can move it again.
            binding.guideline.setGuidelinePercent(0f)

        }

        model.getAisValue("ais_top_right")?.let {
            // Each key feeds exactly one container; the cast does not check element types, so a
            // list holding non-map entries is not rejected at this point.
            CLBaseActionItemView.dealWithAis(this, binding.aisContainer1, cellManager,it as List<Map<String, Any>>)
        }
        model.getAisValue("ais_left_top")?.let {
            CLBaseActionItemView.dealWithAis(this, binding.aisContainer2, cellManager,it as List<Map<String, Any>>)
        }
        model.getAisValue("ais_left_middle")?.let {
            CLBaseActionItemView.dealWithAis(this, binding.aisContainer3, cellManager,it as List<Map<String, Any>>)
        }
        model.getAisValue("ais_right_bottom")?.let {
            CLBaseActionItemView.dealWithAis(this, binding.aisContainer4, cellManager,it as List<Map<String, Any>>)
        }
        model.getAisValue("ais_right_middle")?.let {
            CLBaseActionItemView.dealWithAis(this, binding.aisContainer5, cellManager,it as List<Map<String, Any>>)
        }
        model.getAisValue("ais_right_top")?.let {
            CLBaseActionItemView.dealWithAis(this, binding.aisContainer6, cellManager,it as List<Map<String, Any>>)
        }
        model.getAisValue("ais_flag")?.let {
            binding.aisContainer7.itemSpacing = 4.getDp()
            binding.aisContainer7.lineSpacing = 6.getDp()

            // Flag count picks the layout. With 13 flags the container wraps with no per-line cap
            // and is re-anchored to the parent start below layout2. With 10 flags it wraps at 4
            // per line, giving rows of 4, 4 and 2. With 4 or fewer flags it stays on one line.
            if(it.size > 12)  {
                binding.aisContainer7.singleLine = false
                binding.aisContainer7.maxItemsInLine = null
                (binding.aisContainer7.layoutParams as ConstraintLayout.LayoutParams) .apply {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    topToBottom = R.id.layout2
                }
                // The layout params were edited in place, so a new layout pass is needed for the
                // new anchors to apply.
                binding.aisContainer7.requestLayout()
            } else if(it.size > 4)  {
                binding.aisContainer7.singleLine = false
                binding.aisContainer7.maxItemsInLine = 4
            } else {
                binding.aisContainer7.singleLine = true
            }

            // Only this container passes its key to dealWithAis.
            CLBaseActionItemView.dealWithAis(this,binding.aisContainer7, cellManager, it as List<Map<String, Any>>, "ais_flag")
        }

        // When true, the cover URL is broadcast over EventBus from a posted runnable, so it is
        // sent after the current message finishes. When false, all of layout2's margins are
        // zeroed.
        model.getBooleanValue("enable_cover")?.let {
            if (it) {
                model.getStringValue("cover")?.let {
                    // 发送封面消息
                    post { EventBus.getDefault().post(MessageUserCover(it)) }

                }

            } else {
                (binding.layout2.layoutParams as ConstraintLayout.LayoutParams).setMargins(0,0,0,0)



            }
        }

        // The text colors are looked up by name through the page's resource provider. The views
        // are hidden only when the flag is explicitly false.
        model.getBooleanValue("enable_avatar")?.let {
            if (it) {
                model.getStringValue("nickname")?.let {
                    binding.textView2.text = it
                    setTextColorByName(cellManager.resourceProvider, binding.textView2, "user.title")
                }
                model.getStringValue("username")?.let {
                    binding.textView1.text = it
                    setTextColorByName(cellManager.resourceProvider, binding.textView1, "user.subtitle")

                }
                model.getStringValue("avatar")?.let {
                    Presenter.showRoundImage(binding.imageView1, it)
                }

                binding.imageView1.click {
                    // The action goes through the global current controller and is keyed by this
                    // cell's page and cell ids, so all three views trigger the same
                    // "avatar_action".
                    CSCloudPageController.currentController.container.performCellKeyedAction(pageId, cellId, "avatar_action", null, null)
                }
                binding.textView1.click {
                    binding.imageView1.performClick()
                }

                binding.textView2.click {
                    binding.imageView1.performClick()
                }

            } else {
                binding.imageView1.visibility = View.GONE
                binding.textView1.visibility = View.GONE
                binding.textView2.visibility = View.GONE
            }

        }

        model.getStringValue("tint_color")?.let {
            // The value is stored without the hash, so "FF8800" becomes "#FF8800"; a malformed
            // value makes parseColor throw, and nothing here catches it.
            val color = Color.parseColor("#" + it)
            binding.imageView3.imageTintList = ColorStateList.valueOf(color)
        }


        // 解析 overlay 渐变配置
        CSLogHelper.debugLog(TAG) { "getTypedJsonValue key:overlay model:$model" }
        // The overlay arrives as a JSON string. Any parse failure is printed and gives null, which
        // later means no gradient is drawn over the cover.
        val overlayMap: Map<String, Any>? = model.getStringValue("overlay")?.let { json ->
            CSLogHelper.debugLog(TAG) { "getTypedJsonValue key:overlay string value:$json" }
            try {
                val gson = CSCloudPageController.gson
                try {
                    gson.fromJson<Map<String, Any>>(json, object : TypeToken<Map<String, Any>>() {}.type)
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                CSLogHelper.debugLog(TAG) { "getTypedJsonValue key:overlay error: ${e.message}" }
                null
            }
        }

        // Round-trips the loose map through a JSON tree so that Gson can bind it to the typed
        // CSOverlay.
        val overlay: CSGradientLayer.CSOverlay? = overlayMap?.let {
            val jsonTree: JsonElement = CSCloudPageController.gson.toJsonTree(it)
            CSCloudPageController.gson.fromJson(jsonTree, CSGradientLayer.CSOverlay::class.java)
        }

        // The cover's top corner radius is 10dp for "imsm.passport" and 20dp for every other type,
        // including "imsm.passport.flat".
        var coverTopRadius:Float =
            when (type) {
                "imsm.passport"->10.getDp().toFloat()
                "imsm.passport.flat"->20.getDp().toFloat()
                else -> {
                    20.getDp().toFloat()
                }
            }


        // The cover URL is also kept as specialIdentify. The gradient is drawn only if both the
        // bitmap and the overlay exist; otherwise the loaded bitmap is discarded, and a failed
        // load is ignored.
        model.getStringValue("passport_cover")?.let {
            specialIdentify = it
            CSAppImageLoader.getInstance()?.loadImageAsync(it, object : CSAppImageLoader.ImageLoadingListener {
                override fun onLoadingComplete(uri: String?, view: View?, loadedImage: Bitmap?) {
                    loadedImage?.let { bitmap ->
                        overlay?.let {
                            // Posting onto the divider defers the work until the divider has been
                            // measured, so its width and height size the gradient bitmap.
                            binding.divider.post(Runnable {
                                binding.divider.background = CSGradientLayer.createGradientBitmapDrawable(resources, bitmap,
                                    binding.divider.width, binding.divider.height,
                                    it, coverTopRadius, 0f)
                            })

                        }

                    }

                }

                override fun onLoadingFailed(uri: String?, view: View?) {}
            })
        }


        // Only the exact value 1 counts; for example 1.7 truncates to 1 and turns compact mode on
        // as well.
        model.getNumberValue("is_compact")?.let {
            if (it.toInt() == 1) {
                (binding.layout1.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 16.getDp()
            }
        }
        // The arrow is only ever shown here, never hidden, so a false value keeps the layout's
        // default visibility.
        model.getBooleanValue("is_show_arrow")?.let {
            if (it) {
                binding.imageView2.visibility = View.VISIBLE
            }
        }

        // The value is in dp and sets the top margin of the container filled from
        // ais_right_middle.
        model.getNumberValue("ais_right_top_spacing")?.let {
            (binding.aisContainer5.layoutParams as ViewGroup.MarginLayoutParams).topMargin = it.toInt().getDp()
        }

        // The value is in dp and sets the top margin of the container filled from ais_left_middle.
        model.getNumberValue("ais_left_top_spacing")?.let {
            (binding.aisContainer3.layoutParams as ViewGroup.MarginLayoutParams).topMargin = it.toInt().getDp()
        }





    }
    /**
     * Applies the cell's static configuration; the header height is converted to dp and pushes
     * layout2 down from the top.
     */
    override fun setUpConfig(config: IMPassportHeadConfig, view: View?, cellManager: CSCloudPageCellManager) {
        val binding = ImsmPassportHeadBinding.bind(view!!)


        (binding.layout2.layoutParams as ConstraintLayout.LayoutParams).setMargins(0, config.header_height.getDp(), 0, 0)
        // Backgrounds change only when the image name resolves to a drawable; the inner shadow is
        // optional and otherwise becomes null.
        if (config.content_background_image != null) {
            val drawable = CLCloudPageCell.cellBgNamed(cellManager.resourceProvider, config.content_background_image)
            if (drawable != null) {
                val foreground = if (config.inner_shadow_image != null) {
                    CLCloudPageCell.cellBgNamed(cellManager.resourceProvider, config.inner_shadow_image)
                } else null
                // Flat passports always draw the background on layout2 and the shadow on the
                // divider, whatever the nav style.
                val passportViewDeveloping = (type == "imsm.passport.flat")

                if (passportViewDeveloping) {
                    binding.layout2.setBackgroundWithoutPadding(drawable)
                    binding.divider.foreground = foreground
                } else {
                    // With nav style 2, the background moves to the cell's content view and zIndex
                    // is raised to 99. The zindex_bg tag stores background_image, not
                    // content_background_image. With nav style 0, the shadow is dropped, the
                    // content view loses its horizontal padding, and background_edge pads layout2
                    // with raw values that are not converted to dp. Any other style behaves like
                    // the flat case.
                    val navStyle = cellManager.getNavStyle(pageId)
                    if (navStyle == 2) {
                        zIndex = 99
                        this.getContentView()?.setBackgroundWithoutPadding(drawable)
                        this.getContentView()?.foreground = foreground

                        this.getContentView()?.setTag(R.id.zindex_bg, config.background_image)

                    } else if (navStyle == 0) {
                        binding.layout2.setBackgroundWithoutPadding(drawable)
                        binding.divider.foreground = null

                        this.getContentView()?.let { it.setPadding(0, it.paddingTop, 0, it.paddingBottom) }

                        binding.layout2.setPadding(config.background_edge.left, config.background_edge.top, config.background_edge.right, config.background_edge.bottom)
                    } else {
                        binding.layout2.setBackgroundWithoutPadding(drawable)
                        binding.divider.foreground = foreground
                    }
                }
            }
        }
        // Detail-only mode hides the tint image, the avatar and both names; the 6dp bottom margin
        // is overwritten just below by content_bottom_spacing.
        if (config.is_only_detail) {
            binding.imageView3.visibility = View.GONE
            binding.imageView1.visibility = View.GONE
            binding.textView1.visibility = View.GONE
            binding.textView2.visibility = View.GONE
            (binding.layout1.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 6.getDp()
            (binding.layout1.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 6.getDp()
        }
        

        (binding.layout1.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = config.content_bottom_spacing.getDp()
        // A ratio of 0 leaves the guideline where the layout or setUpDataModel put it.
        if (config.detail_left_ratio != 0f) {
            binding.guideline.setGuidelinePercent(config.detail_left_ratio)
        }
        val detail_content_edge = config.detail_content_edge
        // The horizontal padding is fixed at 20dp, while the top and bottom values from
        // detail_content_edge are used as given, without dp conversion.
        binding.layout1.setPadding(20.getDp(), detail_content_edge.top, 20.getDp(), detail_content_edge.bottom)
    }


}
