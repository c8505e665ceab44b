/*
 * Fills in a cloud-page cell that shows an icon next to a title and subtitle, drawing on the
 * layout held by CsCloudPageTitleSubtitleBinding. generateInnerView inflates that layout, and both
 * setUp methods re-bind to the view they are given, so that view must be this inflated root.
 * setUpDataModel reads per-cell values from a CSCellModel: text, icon, icon size, subtitle styling
 * and padding. setUpConfig applies a CSTitleSubtitleConfig: icon size, icon-to-title spacing,
 * title and subtitle text configs, and centring. Both write to the same layout params and text
 * views, so the later call wins where they overlap.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calvotro.clover_app.helpers.CSAppImageLoader
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_app.helpers.getDp
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.clover_cloud.cloudpage.models.CSTextConfig
import com.calvotro.clover_cloud.cloudpage.models.CSTextOptions
import com.calvotro.clover_cloud.cloudpage.models.height
import com.calvotro.clover_cloud.cloudpage.models.getStyledSubTitle
import com.calvotro.clover_cloud.cloudpage.models.getStyledTitle
import com.calvotro.clover_cloud.cloudpage.models.getTypedJsonValue
import com.calvotro.clover_cloud.cloudpage.models.width
import com.calvotro.clover_cloud.databinding.CsCloudPageTitleSubtitleBinding

class CLCloudPageTitleSubtitleCell(context: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0) :
    CLCloudPageBackgroundCellView<CSTitleSubtitleConfig>(context, attrs, defStyleAttrs) {

    private val TAG = "TitleSubtitleCell"

    override fun generateInnerView(): View = CsCloudPageTitleSubtitleBinding.inflate(LayoutInflater.from(context)).root

    /**
     * Steps run in a fixed order: text first, then icon, size, subtitle styling and padding. Later
     * steps override earlier ones on the same views.
     */
    override fun setUpDataModel(model: CSCellModel, view: View?, cellManager: CSCloudPageCellManager) {
        CSLogHelper.debugLog(TAG) { "setUpDataModel model title:" + model.getStyledTitle(cellManager.resourceProvider) }
        // A null view throws here. The binding does not inflate anything new; it looks up the
        // children of the existing root.
        val binding = CsCloudPageTitleSubtitleBinding.bind(view!!)
        binding.textTitle.let { textView ->
            textView.text = model.getStyledTitle(cellManager.resourceProvider)
            setTextColorByName(cellManager.resourceProvider, textView, "title")
        }
        binding.textSubTitle.let { textView ->
            textView.text = model.getStyledSubTitle(cellManager.resourceProvider)
            setTextColorByName(cellManager.resourceProvider, textView, "subtitle")
        }

        val icon = model.getStringValue("icon")
        CSLogHelper.debugLog(TAG) { "icon value is:$icon " }
        // An icon name that is absent hides the image. The icon_url step below can show it again.
        if (icon != null) {
            binding.imageIcon.visibility = View.VISIBLE
            binding.imageIcon.setImageDrawable(cellManager.resourceProvider.getImageByName(icon))
        } else {
            binding.imageIcon.visibility = View.GONE
        }

        val iconSize: IntArray? = model.getTypedJsonValue<IntArray>("icon_size")
        if (iconSize != null) {
            // The existing params object is changed in place rather than replaced. Without
            // icon_size, any size set earlier, for example by setUpConfig, is kept.
            val params = binding.imageIcon.layoutParams as ViewGroup.MarginLayoutParams
            CSLogHelper.debugLog(TAG) { "setUpDataModel icon_size ${iconSize.width},${iconSize.height}" }
            params.width = iconSize.width
            params.height = iconSize.height
        }

        val subtitleConfig: Map<String, Any?>? = model.getTypedJsonValue<Map<String, Any?>>("subtitle_config")
        if (subtitleConfig != null) {
            // The cast is unchecked on the map's types. A cloud_options entry that is not a map
            // becomes null and is skipped, leaving the styled subtitle as set above.
            val optionsMap = subtitleConfig["cloud_options"] as? Map<String, Any?>
            if (optionsMap != null) {
                val options = CSTextOptions.generateFromMap(optionsMap)
                val textConfig = CSTextConfig(options)
                // This runs after the styled subtitle text was set, so it restyles that text.
                textConfig.applyToText(binding.textSubTitle, cellManager)
            }
        }

        val iconUrl = model.getStringValue("icon_url")
        // This comes after the icon-name check, so a URL makes the icon visible even when icon was
        // missing. With both present, the loader's image is the one requested last.
        if (iconUrl != null) {
            binding.imageIcon.visibility = View.VISIBLE
            CSAppImageLoader.getInstance()?.displayImage(binding.imageIcon, iconUrl)
        }
        // Each padding value is truncated to whole pixels and is not converted with getDp; for
        // example, 12.7 becomes 12. The other three sides keep their current padding.
        model.getNumberValue("padding_bottom")?.let {
            binding.root.setPadding(
                binding.root.paddingLeft,
                binding.root.paddingTop,
                binding.root.paddingRight,
                it.toInt()
            )
        }
        model.getNumberValue("padding_top")?.let {
            binding.root.setPadding(
                binding.root.paddingLeft,
                it.toInt(),
                binding.root.paddingRight,
                binding.root.paddingBottom
            )
        }
    }

    override fun setUpConfig(
        config: CSTitleSubtitleConfig,
        view: View?,
        cellManager: CSCloudPageCellManager
    ) {
        val binding = CsCloudPageTitleSubtitleBinding.bind(view!!)
        // The icon size is applied on every call, with no null check on getIcon_size.
        val imageParams = binding.imageIcon.layoutParams as ViewGroup.MarginLayoutParams
        CSLogHelper.debugLog(TAG) { "setUpConfig config icon_size ${config.getIcon_size().width},${config.getIcon_size().height}" }
        CSLogHelper.debugLog(TAG) { "setUpConfig config.getTitle() ${config.getTitle()}" }
        imageParams.width = config.getIcon_size().width
        imageParams.height = config.getIcon_size().height

        val textParams = binding.textTitle.layoutParams as ViewGroup.MarginLayoutParams
        // The spacing is converted to dp, unlike the model paddings above. Without a value, the
        // layout's left margin stays.
        config.getIcon_title_spacing()?.let { textParams.leftMargin = it.toInt().getDp() }
        config.getTitle()?.applyToText(binding.textTitle, cellManager)
        config.getSubtitle()?.applyToText(binding.textSubTitle, cellManager)

        // Gravity is set only when centring is on. A false value leaves whatever gravity the views
        // already have.
        if (config.getText_align_center()) {
            binding.textTitle.gravity = Gravity.CENTER_HORIZONTAL
            binding.textSubTitle.gravity = Gravity.CENTER_HORIZONTAL
        }
    }
}
