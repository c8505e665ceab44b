/*
 * Builds clickable action-item views for a cloud page cell and connects their clicks to scripted
 * cell actions. The companion's dealWithAis turns each map in an AIS list into a CSActionItemModel
 * and asks the cell manager for a concrete subclass view. It attaches a click handler that
 * forwards the raw map as JSON, along with page, cell, sender and container identifiers, to the
 * current page controller, then swaps the container's children for the new views. Each view is
 * configured through setUp, which must run before anything reads style. setUp applies layout
 * config and background, fills title, subtitle and icon, and finally hands over to the subclass's
 * customItem.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.prilelin.cldp.ExternalValue
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_app.helpers.click
import com.calvotro.clover_app.helpers.getDp
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.CSCloudPageResourceProvider
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudPageCell
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.models.CSActionItemModel
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig
import com.calvotro.clover_cloud.cloudpage.models.bottom
import com.calvotro.clover_cloud.cloudpage.models.left
import com.calvotro.clover_cloud.cloudpage.models.right
import com.calvotro.clover_cloud.cloudpage.models.top
import com.calvotro.clover_cloud.cloudpage.utils.CldpExts
import com.calvotro.clover_cloud.cloudpage.utils.stringValue
import com.calvotro.clover_cloud.cloudpage.views.CSAisContainer
import com.calvotro.clover_cloud.databinding.CsActionItemBaseBinding
import com.google.gson.Gson

/**
 * Base for concrete action-item views produced by CSCloudPageCellManager; subclasses supply only
 * customItem and may override generateView or the two setup steps.
 */
abstract class CLBaseActionItemView(
    context: Context, attrs: AttributeSet?, defStyle: Int
) : FrameLayout(context, attrs, defStyle) {

    companion object {
        const val TAG = "CLBaseActionItemView"
        /**
         * Tag value that getAISContentView searches for among this view's descendants.
         */
        const val CS_AIS_CONTENT = "cs_cloud_ais_content"

        //向ais容器中添加 Action Items View 视图
        private fun addAis(container: CSAisContainer, aisList: MutableList<CLBaseActionItemView>) {
            // Views are added in list order, so the on-screen order follows the order of the ais
            // entries that produced a view.
            aisList.forEach {
                container.addView(it)
            }
        }

        /**
         * 使用AIS容器加载AIS数据
         *
         * cell: 容器属于的cell, 提供pageId/cellId/senderId
         * parent: 放置actionItems的容器
         * cellManager: 用于生成Ais
         * ais: AIS列表, 每一项是一个Map, 用于生成CSActionItemModel
         * containerKey: 当前容器的标识, 点击时随动作一起传出
         **/
        fun dealWithAis(
            cell: CLCloudPageCell<*>,
            parent: CSAisContainer,
            cellManager: CSCloudPageCellManager,
            ais: List<Map<String, Any?>>,
            containerKey: String? = null
        ) {
            // Delegates with the cell's own ids; notificationViewId is left null here, so clicks
            // from this overload carry no append context.
            dealWithAis(
                cell.pageId, cell.cellId, cell.senderId, parent, cellManager,
                ais, containerKey
            )
        }

        /**
         * 使用AIS容器加载AIS数据
         *
         * pageId: 页面id
         * cellId: 容器属于的cell的id
         * senderId: 点击动作的发送者id
         * parent: 放置actionItems的容器
         * cellManager: 用于生成Ais
         * ais: AIS列表, 每一项是一个Map, 用于生成CSActionItemModel
         * containerKey: 当前容器的标识, 点击时随动作一起传出
         * notificationViewId: 非空时以 ctx_notification_view_id 写入 append_context
         **/
        fun dealWithAis(
            pageId: String? = null, cellId: String? = null, senderId: String? = null,
            parent: CSAisContainer,
            cellManager: CSCloudPageCellManager,
            ais: List<Map<String, Any?>>,
            containerKey: String? = null,
            notificationViewId: String? = null
        ) {
            // The key is stored on the container and also captured by each click lambda below, so
            // it travels with every click.
            parent.containerKey = containerKey
            val newAiss = mutableListOf<CLBaseActionItemView>()
            // Entries are skipped silently when generateFromMap returns null or the manager yields
            // no view, so the result can hold fewer views than ais has maps.
            for (map in ais) {
                val model = CSActionItemModel.generateFromMap(map)
                if (model != null) {
                    val ai = cellManager.generateActionItemByModel(model, parent)
                    if (ai != null) {
                        // A click handler is attached only when the model has both action and
                        // actionValue; otherwise the view is still added to the container, just
                        // without this handler.
                        model.action?.let { action ->
                            val append_context: ExternalValue? = if (notificationViewId.isNullOrEmpty()) {
                                null
                            } else {
                                CldpExts.generateJsonByteExternalValue(
                                    """
                                { "ctx_notification_view_id":"$notificationViewId" }
                            """.trimIndent()
                                )
                            }
                            CSLogHelper.debugLog(TAG) {
                                "dealWithAis append_context:${append_context?.stringValue()} append_context:${append_context} \n" +
                                        " action:$action"
                            }

                            // actionValue is what the controller executes, so without it nothing
                            // is wired even if action is set.
                            model.actionValue?.let { actionValue ->
                                ai.click {
                                    // The original map is serialized, not the model, and this
                                    // happens on every click, so the info sent mirrors the raw
                                    // entry.
                                    val infoBys = Gson().toJson(map)
                                    val finfo = CldpExts.generateJsonByteExternalValue(infoBys)
                                    CSLogHelper.debugLog(TAG) { "ais clicked:$model ,map:$map ,containerKey:$containerKey \n info:${finfo?.stringValue()}" }
                                    // currentController is read at click time, not when the item
                                    // was bound, so the action goes to whichever controller is
                                    // current then.
                                    CSCloudPageController.currentController.performCellActionItemScriptAsync(
                                        pageId,
                                        cellId,
                                        actionValue,
                                        null,
                                        senderId,
                                        containerKey,
                                        finfo,
                                        append_context
                                    )
                                }
                            }
                        }
                        newAiss.add(ai)
                    }

                }
            }
            CSLogHelper.debugLog(TAG) {
                "dealWithAis items:$newAiss"
            }

            // Old children are removed only after all new items are built; an empty ais list
            // therefore just clears the container.
            parent.removeAllViews()
            addAis(parent, newAiss)
        }
    }

    /**
     * api_style
     */
    lateinit var style: String

    /**
     * An override must return a view that CsActionItemBaseBinding.bind accepts, because both
     * setUpBaseConfig and setUpItemData bind to it.
     */
    protected open fun generateView(): View {
        val view = CsActionItemBaseBinding.inflate(LayoutInflater.from(getContext())).root
        return view
    }

    /**
     * Returns null when no descendant carries the CS_AIS_CONTENT tag.
     */
    fun getAISContentView(): View? {
        return findViewWithTag(CS_AIS_CONTENT)
    }

    fun playAnim(imageView: View) {
    }

    var parentKey: String? = null
    /**
     * Order matters: setUpBaseConfig attaches the inflated view to this layout, setUpItemData
     * fills it, and customItem runs last on a populated, attached view.
     */
    fun setUp(
        style: String,
        config: CSBaseActionItemConfig,
        model: CSActionItemModel,
        resourceProvider: CSCloudPageResourceProvider,
        parentKey: String?
    ) {
        CSLogHelper.debugLog(TAG) {
            "start setup: style:$style parentKey:$parentKey model：$model config:$config"
        }
        CSLogHelper.debugLog(TAG) {
            "start setup action：${model.actionValue?.stringValue()} "
        }

        this.style = style
        this.parentKey = parentKey
        val itemView = generateView()
        setUpBaseConfig(
            config,
            model,
            itemView,
            resourceProvider
        )
        setUpItemData(itemView, model, resourceProvider)
        customItem(config, itemView, model, resourceProvider)
        CSLogHelper.debugLog(TAG) {
            "end setup: style:$style"
        }
    }

    open protected fun setUpBaseConfig(
        config: CSBaseActionItemConfig,
        model: CSActionItemModel,
        itemView: View,
        resourceProvider: CSCloudPageResourceProvider
    ) {
        // Binds to the already inflated view rather than inflating again, so all setters below act
        // on the view passed in.
        val binder = CsActionItemBaseBinding.bind(itemView)

        // Edge values are applied as given, without getDp conversion, unlike the spacing values
        // below.
        binder.root.setPadding(
            config.edge.left,
            config.edge.top,
            config.edge.right,
            config.edge.bottom
        )
        // With a title present and spacing 4.0, the icon's right margin becomes image_edge.right +
        // 4.getDp(); with no title the gap is dropped so the icon is not pushed off-centre.
        val spacing = if (model.isTitleNullOrEmpty()) 0 else config.spacing.toInt().getDp()
        (binder.imageIcon.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            CSLogHelper.debugLog(TAG) { "setUpBaseConfig spacing:${config.spacing}" }
            it.leftMargin = config.image_edge.left
            it.topMargin = config.image_edge.top
            it.rightMargin = config.image_edge.right + spacing
            it.bottomMargin = config.image_edge.bottom
        }

        (binder.textTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // Margins are overwritten only when title_edge exists; otherwise the layout's own
            // margins stay.
            config.title_edge?.let { t_edge ->
                it.leftMargin = t_edge.left
                it.topMargin = t_edge.top
                it.rightMargin = t_edge.right
                it.bottomMargin = t_edge.bottom
            }
        }

        (binder.textSubTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // Applied only when a title exists; toInt truncates, so 6.7 becomes 6 before dp
            // conversion.
            config.subtitle_spacing?.toDouble()?.let { spacing ->
                if (!model.isTitleNullOrEmpty()) {
                    val spacing = spacing.toInt().getDp()
                    it.leftMargin = spacing
                }
            }
        }

        // The config fonts are applied only when the model reports the title or subtitle is not a
        // plain string.
        if (!model.isTitleAString()) {
            config.font?.applyToTextView(
                binder.textTitle,
            )
        }

        if (!model.isSubtitleAString()) {
            config.subfont?.applyToTextView(
                binder.textSubTitle,
            )
        }

        CSLogHelper.debugLog(TAG) { "customItem config:$config bg:${config.bg}" }

        // The background comes either from the design resources or from config.bg, never from
        // both.
        if (config.design_bg_enable) {
            var bgDrawable =
                resourceProvider.getImageByAisDesign(style, model.design, "bg", "normal")
            // The looked-up pressed image (held in normalImage) goes in first because
            // StateListDrawable picks the first matching state and WILD_CARD matches every state;
            // reversed, the pressed image would never show.
            resourceProvider.getImageByAisDesign(style, model.design, "bg", "pressed")
                ?.let { normalImage ->
                    val drawable = StateListDrawable()
                    drawable.addState(
                        intArrayOf(android.R.attr.state_pressed),
                        normalImage
                    )
                    drawable.addState(
                        StateSet.WILD_CARD,
                        bgDrawable
                    )
                    bgDrawable = drawable
                }


            CSLogHelper.debugLog(TAG) { "customItem design_bg_enable:${config.design_bg_enable} style:${style} design:${model.design} bgDrawable:$bgDrawable" }
            // Padding is reapplied because assigning a background can replace the view's padding
            // with the drawable's own padding.
            bgDrawable?.let {
                binder.root.background = (it)
                binder.root.setPadding(
                    config.edge.left,
                    config.edge.top,
                    config.edge.right,
                    config.edge.bottom
                )
                // Design and style are recorded on the root so the chosen background can be looked
                // up from the view later.
                binder.root.setTag(R.id.cs_ais_design, model.design)
                binder.root.setTag(R.id.cs_ais_style, style)
            }
        } else {
            // config.bg is used only when it has a name.
            config.bg?.run {
                this.name?.let {
                    var bgDrawable =
                        resourceProvider.generateBgDrawable(
                            this,
                            model.design,
                            style
                        )
                    // Same pressed-over-wildcard layering as the design branch, driven by
                    // bg_pressed.
                    config.bg_pressed?.let { b_press ->
                        resourceProvider.generateBgDrawable(b_press, model.design, style)
                            ?.let { normalImage ->
                                val drawable = StateListDrawable()
                                drawable.addState(
                                    intArrayOf(android.R.attr.state_pressed),
                                    normalImage
                                )
                                drawable.addState(
                                    StateSet.WILD_CARD,
                                    bgDrawable
                                )
                                bgDrawable = drawable
                            }
                    }
                    CSLogHelper.debugLog(TAG) { "customItem bg:${config.bg} bgDrawable:$bgDrawable" }
                    // Unlike the design branch, this assignment happens even when bgDrawable is
                    // null, which clears any background the layout set.
                    binder.root.background = (bgDrawable)
                    binder.root.setPadding(
                        config.edge.left,
                        config.edge.top,
                        config.edge.right,
                        config.edge.bottom
                    )

                    // Tags are set only for a real drawable; the bg entity itself is stored too.
                    bgDrawable?.let {
                        binder.root.setTag(R.id.cs_ais_bg_entity, this)
                        binder.root.setTag(R.id.cs_ais_design, model.design)
                        binder.root.setTag(R.id.cs_ais_style, style)
                    }
                }
            }
        }

        // Adding the view happens here, so an override of setUpBaseConfig that skips super must
        // attach itemView itself.
        addView(itemView)
    }

    open protected fun setUpItemData(
        itemView: View,
        model: CSActionItemModel,
        resourceProvider: CSCloudPageResourceProvider
    ) {
        val binder = CsActionItemBaseBinding.bind(itemView)
        // Text is set before the height fix so the fix measures the final styled text.
        binder.textTitle.text = model.getStyledTitle()
        model.fixTitleHeight(binder.textTitle)
        binder.textSubTitle.text = model.getStyledSubTitle()
        model.fixSubTitleHeight(binder.textSubTitle)


        // Title and subtitle are hidden with GONE so empty ones take no space in the layout.
        if (model.isTitleNullOrEmpty()) {
            binder.textTitle.visibility = GONE
        } else {
            binder.textTitle.visibility = VISIBLE
        }

        if (model.isSubtitleNullOrEmpty()) {
            binder.textSubTitle.visibility = GONE
        } else {
            binder.textSubTitle.visibility = VISIBLE
        }

        if (model.icon == null) {
            binder.imageIcon.visibility = GONE
        } else {
            binder.imageIcon.visibility = VISIBLE

            // Any style whose name contains no_border_nav gets an 8dp inset on all four sides of
            // the icon.
            if (model.style.contains("no_border_nav")) {
                binder.imageIcon.setPadding(8.getDp(), 8.getDp(), 8.getDp(), 8.getDp())
            }

            // If the provider finds no image, the icon keeps whatever drawable the layout gave it
            // while staying visible.
            resourceProvider.getImageByName(model.icon)?.let {
                binder.imageIcon.setImageDrawable(it)
            }
        }
    }

    /**
     * Last step of setUp; receives the same config, view, model and provider used by the base
     * steps.
     */
    abstract fun customItem(
        config: CSBaseActionItemConfig,
        itemView: View,
        model: CSActionItemModel,
        resourceProvider: CSCloudPageResourceProvider
    )

    /**
     * 根据设计-状态 从资源中取颜色值及其颜色名
     */
    protected fun aisColorByDesign(
        provider: CSCloudPageResourceProvider,
        design: String,
        pos: String,
        property: String? = null,
    ) =
        provider.aisColorByDesign(style, design, pos, property)

    /**
     * Does nothing when the provider has no color; otherwise first is applied as the text color
     * and second, the color name, is stored under cs_ais_text_color_name.
     */
    protected fun TextView.setAisTextColorByDesign(
        provider: CSCloudPageResourceProvider,
        design: String,
        pos: String,
        property: String? = null,
    ) {
        aisColorByDesign(
            provider,
            design,
            pos,
            property
        )?.run {
            setTextColor(first)
            setTag(R.id.cs_ais_text_color_name, second)
        }
    }
}
