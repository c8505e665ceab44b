/*
 * Builds the shared view tree and layout for one cloud page cell, leaving content and data to
 * subclasses. The public setUpConfig records the cell's identity, asks the subclass for its inner
 * view and wraps it in an outer max-width layout, an inflated container and a background view,
 * then passes the typed config to the subclass. setUpModel must come after it: it hands the model
 * to the subclass, then adds the model's padding and margin numbers to the config's values. Text
 * colors go through the companion's name lookup using the cell type, so type must be set first.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.calvotro.clover_app.helpers.AppPackageHelper
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_app.helpers.getDp
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.CSCloudPageResourceProvider
import com.calvotro.clover_cloud.cloudpage.models.CSBaseCellConfig
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.clover_cloud.cloudpage.models.bottom
import com.calvotro.clover_cloud.cloudpage.models.height
import com.calvotro.clover_cloud.cloudpage.models.left
import com.calvotro.clover_cloud.cloudpage.models.right
import com.calvotro.clover_cloud.cloudpage.models.top
import com.calvotro.clover_cloud.cloudpage.models.width
import com.calvotro.clover_cloud.databinding.CsCloudPageCellContainerBinding
import com.calvotro.clover_cloud.ui.view.CSMaxWidthFrameLayout

abstract class CLCloudPageCell<E: CSBaseCellConfig>(context: Context, attrs: AttributeSet?, defStyleAttr: Int  ): FrameLayout(context, attrs, defStyleAttr) {

    /**
     * A new random id per instance, which setUpConfig stores as a view tag next to the cell id.
     */
    var senderId: String = AppPackageHelper.generateRandomId()

    /**
     * Assigned only in setUpConfig; cellColorNamed and setTextColorByName read it, so calling them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var type : String
    /**
     * Stays null until setUpConfig; while null, setUpModel applies no padding or margins.
     */
    var currentConfig: CSBaseCellConfig? = null
    var innerView: View? = null
    var backgroundColorView: View? = null
    lateinit var cellId: String
    lateinit var pageId: String
    var zIndex: Int? = null
    var specialIdentify: String? = null

    protected abstract fun setUpConfig(config: E, view: View?, cellManager: CSCloudPageCellManager)
    protected abstract fun setUpDataModel(model: CSCellModel, view:View?, cellManager: CSCloudPageCellManager)
    abstract protected fun generateInnerView() : View

    /**
     * Passes this cell's type into the companion lookup, so a colorName of "title" on a cell of
     * type "banner" also tries "cell.banner.title".
     */
    fun cellColorNamed(provider: CSCloudPageResourceProvider, colorName: String, fallbackType: String? = null) : Int? {
        return Companion.cellColorNamed(provider, type, colorName, fallbackType)
    }

    /**
     * findViewWithTag searches the receiver and its descendants, so this finds the wrapper added
     * in setUpBaseConfig.
     */
    fun View.getOuterView() : View? {
        return findViewWithTag(CS_OUTER_VIEW_TAG)
    }

    /**
     * Reads the backgroundColorView field, so that field must be assigned before this runs, as
     * setUpConfig does.
     */
    protected open fun setUpBaseConfig(provider: CSCloudPageCellManager, config: CSBaseCellConfig, view: View?) {
        val outerView = CSMaxWidthFrameLayout(context)
        // A max_content_width of 0 leaves the width unbounded; any other value is converted with
        // getDp first.
        if (config.max_content_width != 0) {
            outerView.setBoundedWidth(config.max_content_width.getDp())
        }
        val outerViewLayoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        outerViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
        outerView.layoutParams = outerViewLayoutParams
        outerView.setTag(CS_OUTER_VIEW_TAG)

        // Inflated without a parent, so the layout params are set explicitly below.
        val cellBaseViewBinding = CsCloudPageCellContainerBinding.inflate(LayoutInflater.from(context))
        val baseView = cellBaseViewBinding.root
        baseView.setTag(CS_CONTENT_VIEW_TAG)
        // The container is padded by background_edge, and setUpModel subtracts the same edge from
        // its margins. With margin.left 16 and edge 4, the container gets leftMargin 12 and
        // padding 4: the background starts at 12 while the content stays at 16.
        val padding_edge = config.background_edge
        baseView.setPadding(
            padding_edge.left,
            padding_edge.top,
            padding_edge.right,
            padding_edge.bottom
        )
        val baseViewLayoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        baseViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
        baseView.layoutParams = baseViewLayoutParams
        // Added before the inner view, so it is drawn beneath it and fills the whole container.
        if (backgroundColorView != null) {
            val backgroundParams = FrameLayout.LayoutParams(-1,-1)
            baseView.addView(backgroundColorView, backgroundParams)
        }
        if (view != null) {
            val contentViewParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            contentViewParams.gravity = Gravity.CENTER
            val inner_size = config.inner_size
            // Only sizes above 0 replace MATCH_PARENT or WRAP_CONTENT. They are used as given,
            // without the getDp conversion applied to max_content_width.
            if (inner_size.width > 0) {
                contentViewParams.width = inner_size.width
            }
            if (inner_size.height > 0) {
                contentViewParams.height = inner_size.height
            }
            baseView.addView(view, contentViewParams)
        }

        outerView.addView(baseView)
        addView(outerView)
    }

    /**
     * Steps run in a fixed order. The fields and tags come first, then the inner view and
     * background view are created. setUpBaseConfig then places them in the tree, and only after
     * that does the subclass receive the config cast to E, so it can rely on the view tree
     * existing.
     */
    fun setUpConfig(cellType: String, cellId: String, pageId: String, config: CSBaseCellConfig, cellManager: CSCloudPageCellManager) {
        this.type = cellType
        this.currentConfig = config
        this.cellId = cellId
        this.pageId = pageId
        this.setTag(R.id.cs_cell_id,cellId)
        this.setTag(R.id.cs_sender_id, senderId)
        innerView = generateInnerView()
        // A new, empty background view is created for each call and tagged so it can be found by
        // tag later.
        backgroundColorView = FrameLayout(context)
        backgroundColorView?.let {
            it.setTag(CS_BACKGROUND_COLOR_VIEW_TAG)
        }
        setUpBaseConfig(cellManager, config, innerView)
        setUpConfig(config as E, innerView, cellManager)
    }

    /**
     * Subclass data binding happens before the layout changes. innerView is null unless
     * setUpConfig ran first.
     */
    fun setUpModel(model: CSCellModel, cellManager: CSCloudPageCellManager, cellId: String) {
        this.cellId = cellId
        setUpDataModel(model, innerView, cellManager)
        // A missing key counts as 0, and fractional numbers are truncated by toInt.
        val padding_left = model.getNumberValue("padding_left")?.toInt() ?: 0
        val padding_right = model.getNumberValue("padding_right")?.toInt() ?: 0
        val padding_bottom = model.getNumberValue("padding_bottom")?.toInt() ?: 0
        val padding_top = model.getNumberValue("padding_top")?.toInt() ?: 0

        val margin_left = model.getNumberValue("margin_left")?.toInt() ?: 0
        val margin_right = model.getNumberValue("margin_right")?.toInt() ?: 0
        val margin_bottom = model.getNumberValue("margin_bottom")?.toInt() ?: 0
        val margin_top = model.getNumberValue("margin_top")?.toInt() ?: 0

        val currentConfig = this.currentConfig
        if (currentConfig != null) {
            val padding = currentConfig.padding
            innerView?.let {
                // These params are the FrameLayout.LayoutParams given in setUpBaseConfig, so the
                // cast holds. Both paddings become margins of the inner view: config padding.left
                // 8 plus model padding_left 4 gives leftMargin 12.
                val innerViewLayoutParams = it.layoutParams as MarginLayoutParams
                innerViewLayoutParams.leftMargin = padding_left + padding.left
                innerViewLayoutParams.rightMargin = padding_right + padding.right
                innerViewLayoutParams.bottomMargin = padding_bottom + padding.bottom
                innerViewLayoutParams.topMargin = padding_top + padding.top
            }

            val margin = currentConfig.margin
            // Finds the container tagged in setUpBaseConfig; if nothing carries the tag, no
            // margins are set.
            val contentView = this.findViewWithTag<View?>(CS_CONTENT_VIEW_TAG)
            contentView?.let {
                val contentViewLayoutParams = it.layoutParams as MarginLayoutParams
                // For example, margin.left 16, background_edge.left 4 and model margin_left 2 give
                // leftMargin 14.
                contentViewLayoutParams.leftMargin = margin.left - currentConfig.background_edge.left + margin_left
                contentViewLayoutParams.rightMargin = margin.right - currentConfig.background_edge.right + margin_right
                contentViewLayoutParams.bottomMargin = margin.bottom -currentConfig.background_edge.bottom + margin_bottom
                contentViewLayoutParams.topMargin = margin.top - currentConfig.background_edge.top + margin_top
            }
        }
    }

    /**
     * The tags record the color name and cell type even when no color resolves, in which case the
     * text color is left unchanged.
     */
    fun setTextColorByName(resourceProvider: CSCloudPageResourceProvider, textView: TextView, colorName: String) {
        val colorValue = cellColorNamed(resourceProvider,colorName)
        if (colorValue != null) {
            textView.setTextColor(colorValue)
        }
        textView.setTag(R.id.cs_cell_text_color_name, colorName)
        textView.setTag(R.id.cs_cell_type, this.type)
    }

    companion object {

        private const val TAG = "CLCloudPageCell"
        const val CS_BACKGROUND_COLOR_VIEW_TAG = "cs_cloud_page_background_color_view"
        const val CS_CONTENT_VIEW_TAG = "cs_cloud_page_content_view"
        const val CS_OUTER_VIEW_TAG = "cs_cloud_page_outer_view"

        /**
         * Returns the provider's image for the exact name or null; unlike colors, no per-type
         * names are tried.
         */
        fun cellBgNamed(provider: CSCloudPageResourceProvider, bgName: String, fallbackType: String? = null) : Drawable? {
            val bgDrawable = provider.getImageByName(bgName)
            if (bgDrawable != null) {
                return bgDrawable
            }
            return null
        }

        /**
         * Returns the provider's number for the exact name converted with toInt, or null when
         * absent.
         */
        fun cellEffectNamed(provider: CSCloudPageResourceProvider, effectName: String, fallbackType: String? = null) : Int? {
            val typeEffect = provider.getIntByName(effectName)
            if (typeEffect != null) {
                return typeEffect.toInt()
            }
            return null
        }

        // Looks the color up by plain name, then per cell type, then per fallback type, then as a generic cell color.
        fun cellColorNamed(provider: CSCloudPageResourceProvider, type: String, colorName: String, fallbackType: String? = null) : Int? {
            CSLogHelper.debugLog(TAG) { "cellColorNamed colorName:$colorName type:$type fallbackType:$fallbackType" }
            val typeColor = provider.getColorByName(colorName)
            if (typeColor != null) {
                val int = typeColor.toInt()
                CSLogHelper.debugLog(TAG) { "cellColorNamed colorName:$colorName result:$int" }
                return int
            }
            // For type "banner" and colorName "title", the names tried are "title",
            // "cell.banner.title", "cell.<fallbackType>.title" and then "cell.title".
            val typeColorName = "cell.$type.$colorName"
            val typeColorValue = provider.getColorByName(typeColorName)
            if (typeColorValue != null) {
                val int = typeColorValue.toInt()
                CSLogHelper.debugLog(TAG) { "cellColorNamed colorName:\"$typeColorName\" result:$int" }
                return int
            }

            if (fallbackType != null) {
                val fallbackTypeColorName = "cell.$fallbackType.$colorName"
                val fallbackColor = provider.getColorByName(fallbackTypeColorName)
                if (fallbackColor != null) {
                    val int = fallbackColor.toInt()
                    CSLogHelper.debugLog(TAG) { "cellColorNamed colorName:\"$fallbackTypeColorName\" result:$int" }
                    return int
                }
            }

            val defaultColorName = "cell.$colorName"
            val defaultColor = provider.getColorByName(defaultColorName)
            if (defaultColor != null) {
                val int = defaultColor.toInt()
                CSLogHelper.debugLog(TAG) { "cellColorNamed colorName:\"$defaultColorName\" result:$int" }
                return int
            }

            // Returned only after every candidate name misses.
            return null
        }

    }

}
