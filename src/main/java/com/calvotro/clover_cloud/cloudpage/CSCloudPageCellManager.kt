/*
 * Turns server-described cell data into Android views for cloud pages and also places action items
 * on a map container. loadPageByData is the main path: it reuses a cached FrameLayout per page id,
 * fills a RecyclerView body through CSCommonRVAdapter, and rebuilds two stacked navigation bars
 * (opaque and transparent). It then cross-fades those bars on scroll and pads views for system-bar
 * insets. Cell lookups (type, flags, actions, page control values) all go through
 * CSCloudPageController.currentController.container, so that controller must be ready before any
 * build method runs. loadPage is a separate path that builds a plain ScrollView from a JSON list
 * keyed by cell type.
 */
package com.calvotro.clover_cloud.cloudpage

import android.app.Application
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.collection.LruCache
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prilelin.cldp.ExternalValue
import com.prilelin.cldp.PagePosition
import com.calvotro.clover_app.adapter.CSCommonRVAdapter
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_app.helpers.click
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.action_items.CLBaseActionItemView
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudPageCell
import com.calvotro.clover_cloud.cloudpage.cells.getBackgroundColorView
import com.calvotro.clover_cloud.cloudpage.cells.getContentView
import com.calvotro.clover_cloud.cloudpage.models.CSActionItemModel
import com.calvotro.clover_cloud.cloudpage.models.CSBaseCellConfig
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.clover_cloud.cloudpage.models.CSMapCellModel
import com.calvotro.clover_cloud.cloudpage.utils.CSCloudPageRvFactory
import com.calvotro.clover_cloud.cloudpage.utils.intValue
import com.calvotro.clover_cloud.cloudpage.utils.stringValue
import com.calvotro.clover_cloud.cloudpage.views.CSAisContainer
import com.calvotro.clover_cloud.helpers.doOnApplyWindowInsetsOnce
import com.calvotro.clover_cloud.helpers.dp
import com.calvotro.clover_cloud.ui.view.CSPtrClassicFrameLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.math.ln
import kotlin.math.tan

/**
 * Builds cell, action-item and page views, using the given providers for cell configs, view types
 * and named resources. It holds a per-page view cache, so one instance should serve repeated loads
 * of the same pages.
 */
class CSCloudPageCellManager(
    val context: Application,
    val resourceProvider: CSCloudPageResourceProvider,
    val configProvider: CSCloudPageConfigProvider
) {

    private val TAG = "CSCloudPageCellManager"

    private val gson = Gson()

    /**
     * The tags mark the body, opaque nav and transparent nav children inside a cached page
     * container, so findViewWithTag can find and reuse them on the next load.
     */
    companion object {
        const val NAV_STYLE_HIDE = 1
        const val NAV_STYLE_NORMAL = 0
        const val NAV_STYLE_TRANSPARENT = 2

        const val TAG_BODY_CONTAINER_VIEW = "body_container"
        const val TAG_TRANS_NAV_VIEW = "body_trans_nav"
        const val TAG_NAV_VIEW = "body_nav"
    }


    init {
        // LOG_ENABLE lives on the shared CSLogHelper, so building any manager sets it to false for
        // every user of that helper.
        CSLogHelper.LOG_ENABLE = false
    }

    /**
     * 角度转换为墨卡托投影，真实坐标投影点转换像素坐标系统
     * @param lat 纬度
     * @param lng 经度
     * @param mapWidth 地图宽度（像素单位）
     * @param mapHeight 地图高度（像素单位）
     * @return 像素坐标（x, y）
     */
    private fun convertLocationToMercatorPoint(
        lat: Float,
        lng: Float,
        mapWidth: Int,
        mapHeight: Int
    ): Point {
        // Example: a 360x360 map gives radius 360/(2π) ≈ 57.3. lng 90 gives x = 0.5·π·57.3 = 90,
        // shifted by half the width to 270. lat 0 gives ln(tan(π/4)) = 0, so y = 180. The result
        // is Point(270, 180).
        val mapRadius = mapWidth / (2 * Math.PI)
        val x = lng / 180.0 * Math.PI * mapRadius
        val a = lat / 180.0 * Math.PI
        // The sign is flipped so that north (positive lat) maps to a smaller y, matching screen
        // coordinates that grow downward. The half-height offset puts the equator at the vertical
        // centre.
        val y = ln(tan(a / 2 + Math.PI / 4)) * mapRadius * -1 + mapHeight * 0.5
        return Point((x + mapWidth * 0.5).toInt(), y.toInt())
    }

    /**
     * Takes one (cellId, model) pair and builds its view through the id-based lookup. It returns
     * null when the cell's type or config cannot be resolved.
     */
    private fun generateCellByData(
        data: Pair<String, CSCellModel>,
        pageId: String
    ): View? {
        CSLogHelper.debugLog(TAG) { "generateCellByData start data: $data ,pageId:$pageId" }
        val cellId = data.first
        val dataModel = data.second
        CSLogHelper.debugLog(TAG) { "loadPage cellId: $cellId ,dataModel:$dataModel " }
        return generateCloudPageCellById(cellId, pageId, dataModel)
    }


    private fun generateCloudPageCellById(
        cellId: String,
        pageId: String,
        dataModel: CSCellModel,
    ): CLCloudPageCell<out CSBaseCellConfig>? {
        // A cell whose type is unknown to the controller for this page yields null, and callers
        // skip it.
        val cellType = CSCloudPageController.currentController.container.getCellType(pageId, cellId) ?: return null
        return generateCloudPageCellByType(cellType, cellId, pageId, dataModel)
    }

    /**
     * Builds a cell from its type. Config comes from configProvider, and the z-index comes from
     * the cell's "zindex" flag, read as an int or left null. It returns null if there is no config
     * or the config makes no view.
     */
    private fun generateCloudPageCellByType(
        cellType: String,
        cellId: String,
        pageId: String,
        dataModel: CSCellModel,
    ): CLCloudPageCell<out CSBaseCellConfig>? {

        val config = configProvider.getCellConfigByType(cellType)


        val zIndex = CSCloudPageController.currentController.container.getCellFlag(
            pageId,
            cellId,
            "zindex"
        )?.intValue()

        CSLogHelper.debugLog(TAG) { "generateCloudPageCellByType cellType:$cellType ,cellId:$cellId config: $config zIndex:$zIndex" }
        if (config == null) return null
        val cellView = config.generateCellView(context) ?: return null

        // zIndex is later read by ZIndexItemDecoration to decide whether the cell overlaps the one
        // above it.
        cellView.zIndex = zIndex


        // setUpConfig runs before setUpModel, so the config is bound before the cell receives its
        // data.
        cellView.setUpConfig(cellType, cellId, pageId, config, this)
        cellView.setUpModel(dataModel, this, cellId)

        // Each tap forwards to the controller's keyed "action" for this page and cell, with no
        // extra arguments.
        cellView.click {
            CSCloudPageController.currentController.container.performCellKeyedAction(
                pageId,
                cellId,
                "action",
                null,
                null
            )
        }
        return cellView
    }

    /**
     * Lays out the given cells top to bottom in a vertical LinearLayout, in list order. It is used
     * for the nav bars, which are not scrolled lists. Cells that fail to build are left out, so an
     * empty list gives an empty container.
     */
    private fun generateViewByData(data: List<Pair<String, CSCellModel>>, pageId: String): View {
        CSLogHelper.debugLog(TAG) { "generateViewByData start data: $data ,pageId:$pageId" }
        val cellViewContainer = LinearLayout(context).apply {

            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            id = R.id.cs_cell_container_id
            data.forEach {
                val cellId = it.first
                val dataModel = it.second
                CSLogHelper.debugLog(TAG) { "loadPage cellId: $cellId ,dataModel:$dataModel " }
                val cloudPageCell = generateCloudPageCellById(
                    cellId, pageId, dataModel
                )
                if (cloudPageCell != null) {
                    addView(cloudPageCell)
                }

            }
        }

        return cellViewContainer
    }

    /**
     * Recomputes the body list's items. Each model is changed in place: viewType is set from the
     * cell type through configProvider, and reuseId is set to the type itself. Cells with no type
     * are dropped.
     */
    private fun updateRecyclerViewData(
        containerView: RecyclerView,
        data: List<Pair<String, CSCellModel>>,
        pageId: String
    ) {

        CSLogHelper.debugLog(TAG) { "generateRecyclerViewByData start data: $data ,pageId:$pageId" }

        val dataList = ArrayList<CSCellModel>()
        data.forEach { currentCell ->
            val cellId = currentCell.first
            val dataModel = currentCell.second
            CSLogHelper.debugLog(TAG) { "updateRecyclerViewData cellId: $cellId ,dataModel:$dataModel " }

            val cellType = CSCloudPageController.currentController.container.getCellType(pageId, cellId) ?: return@forEach
            val viewType = configProvider.cellTypeToViewType(cellType)
            dataModel.viewType = viewType
            dataModel.reuseId = cellType
            CSLogHelper.debugLog(TAG) { "updateRecyclerViewData cellId: $cellId cellType:$cellType viewType:${dataModel.viewType} reuseId:${dataModel.reuseId} about:${dataModel.getStringValue("about")}" }
            dataList.add(dataModel)
        }

        // The RecyclerView must already carry a CSCommonRVAdapter, as set up when loadPageByData
        // inflates the body.
        val adapter = containerView.adapter as CSCommonRVAdapter

        // The whole list is replaced and fully rebound. No per-item diff is made.
        adapter.setDataList(dataList)
        adapter.notifyDataSetChanged()

    }

    /**
     * Builds an action item view from its style's config and places it in the parent. It returns
     * null if the style has no config or no view is produced.
     */
    fun generateActionItemByModel(
        dataModel: CSActionItemModel, parent: CSAisContainer
    ): CLBaseActionItemView? {
        val config = configProvider.getActionItemConfigByType(dataModel.style)


        CSLogHelper.debugLog(TAG) { "generateActionItemBType actionItemType:${dataModel.style} config: $config" }
        if (config == null) return null

        val itemView = config.generateActionItem(context) ?: return null
        itemView.setUp(dataModel.style, config, dataModel, resourceProvider, parent.containerKey)

        itemView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val latitude = dataModel.latitude
        val longitude = dataModel.longitude
        if (latitude != null && longitude != null) {


            // Positioning needs the parent's measured size. Before the parent is measured, both
            // placement branches are skipped and the item keeps its default position.
            if (parent.measuredWidth != 0 && parent.measuredHeight != 0) {
                val location = convertLocationToMercatorPoint(
                    latitude.toFloat(),
                    longitude.toFloat(),
                    parent.measuredWidth,
                    parent.measuredHeight
                )

                val left = location.x
                val top = location.y

                // The fixed offsets shift the item 11dp left and 2dp down from the computed point.
                val leftOffset = (-11).dp
                val topOffset = 2.dp

                val lp = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                itemView.left = left + leftOffset
                itemView.top = top + topOffset
                itemView.layoutParams = lp
            }

        }

        // This branch runs after the geographic one, so when both ratios and coordinates are set,
        // the ratio position wins. Example: a 1000x500 parent with ratios 0.25 and 0.5 gives left
        // 250 and top 250 before the dp offsets.
        val xRatio = dataModel.location_ratio_x
        val yRatio = dataModel.location_ratio_y
        if (xRatio != null && yRatio != null && parent.measuredWidth != 0 && parent.measuredHeight != 0) {
            val left = (parent.measuredWidth * xRatio).toInt()
            val top = (parent.measuredHeight * yRatio).toInt()

            val leftOffset = (-11).dp
            val topOffset = 2.dp

            val lp = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            itemView.left = left + leftOffset
            itemView.top = top + topOffset
            itemView.layoutParams = lp

        }
        return itemView
    }

    /**
     * Reads a page-level control value from the controller's state. It returns null when the page
     * defines no value for the key.
     */
    fun getCtrlValue(pageId: String, key: String): ExternalValue? {
        val externalValue =
            CSCloudPageController.currentController.container.state().pageCtrl()
                .getValueForExternal(pageId, key)
        return externalValue
    }

    /**
     * Falls back to NAV_STYLE_NORMAL (0) when the page sets no "nav" value.
     */
    fun getNavStyle(pageId: String): Int {
        val navStyleValue = getCtrlValue(pageId, "nav")
        return navStyleValue?.intValue() ?: NAV_STYLE_NORMAL
    }

    /**
     * Returns null when no "sub_appearance" value exists. The nav builder then uses the plain
     * "nav.*" resource names.
     */
    fun getSubAppearance(pageId: String): String? {
        val details = getCtrlValue(pageId, "sub_appearance")
        val appearance = if (details != null) details.stringValue() else null
        return appearance
    }


    /**
     * Builds views only for the body position, keyed by cell id. Cells that cannot be built are
     * omitted.
     */
    fun loadCellMapByData(data: Map<String, List<Pair<String, CSCellModel>>>, pageId: String, doOnApplyWindowInsets: Boolean = false): Map<String, View> {


        CSLogHelper.debugLog(TAG) { "loadCellMapByData start data: $data ,pageId:$pageId" }

        // LinkedHashMap keeps body order. A repeated cell id replaces the earlier view but keeps
        // its first position.
        val dataModelViewMap = LinkedHashMap<String, View>()

        // The data map is keyed by the PagePosition ordinal written as a string, not by the enum
        // name.
        val bodyCellIdArray = data[PagePosition.BODY.ordinal.toString()]
        if (bodyCellIdArray != null) {
            CSLogHelper.debugLog(TAG) { "loadCellMapByData BODY bodyCellIdArray: $bodyCellIdArray " }
            bodyCellIdArray.forEach {
                val view = generateCellByData(it, pageId)
                if (view != null) {
                    dataModelViewMap[it.first] = view
                }
            }
        }
        return dataModelViewMap
    }


    /**
     * Builds a standalone scrolling page from JSON shaped as a list of maps from cell type to
     * model. Cells are built by type alone, with empty page and cell ids instead of the
     * controller's per-page lookup.
     */
    fun loadPage(pageModelJson: String): View {

        CSLogHelper.debugLog(TAG) { "loadPage start pageModelJson: $pageModelJson" }
        val scrollContainerView = ScrollView(context).apply {
        }

        val cellViewContainer = LinearLayout(context).apply {

            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )


        }

        scrollContainerView.addView(cellViewContainer)


        // Malformed JSON is only printed. cellModelMap stays null and the method returns an empty
        // ScrollView.
        var cellModelMap: List<Map<String, CSMapCellModel>>? = null
        try {
            cellModelMap = gson.fromJson(
                pageModelJson,
                object : TypeToken<List<Map<String, CSMapCellModel>>>() {}.type
            )
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }

        // Outer list order, then each map's entry order, sets the vertical order of the cells.
        cellModelMap?.forEach {
            it.forEach {
                val cellType = it.key
                val dataModel = it.value
                CSLogHelper.debugLog(TAG) { "loadPage cellType: $cellType ,dataModel:$dataModel " }

                val cloudPageCell = generateCloudPageCellByType(
                    cellType, "", "", dataModel
                )

                if (cloudPageCell != null) {
                    cellViewContainer.addView(cloudPageCell)
                }
            }
        }
        return scrollContainerView
    }

    /**
     * Holds at most 10 page containers by page id. Evicted pages are built again from scratch on
     * their next load.
     */
    private val pageViewCache = LruCache<String, ViewGroup>(10)


    /**
     * Builds or refreshes the full page view for pageId and returns its root FrameLayout. Order
     * matters: the body is filled first, then the nav bars are reused or created, then scroll and
     * inset handling are attached, and last the nav cells are added. onPageScroll receives the
     * running scroll total on each scroll event.
     */
    fun loadPageByData(
        data: Map<String, List<Pair<String, CSCellModel>>>,
        pageId: String,
        doOnApplyWindowInsets: Boolean = false,
        onPageScroll: ((RecyclerView, scrollY: Int) -> Unit)?,
    ): View {


        CSLogHelper.debugLog(TAG) { "loadPageByData start data: $data ,pageId:$pageId" }

        var container = pageViewCache.get(pageId)
        // A cached container is detached from its old parent so the caller can attach it again
        // without an already-has-parent error.
        if (container != null) {
            (container.parent as ViewGroup?)?.removeView(container)
        } else {
            container = FrameLayout(context)
            pageViewCache.put(pageId, container)
        }

        var containerView = container.findViewWithTag<CSPtrClassicFrameLayout?>(TAG_BODY_CONTAINER_VIEW)
        // The body is inflated only the first time a container is built. Later loads reuse it and
        // only change its data.
        if (containerView == null) {
            // Add body container view
            containerView = LayoutInflater.from(container.context).inflate(
                R.layout.cs_cloudpage_body, null
            ) as CSPtrClassicFrameLayout

            containerView.tag = TAG_BODY_CONTAINER_VIEW
            containerView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
            // The custom background color applies only when doOnApplyWindowInsets is true, and
            // only on first build.
            if (doOnApplyWindowInsets) {
                val bgColor = resourceProvider.getCustomCloudPageActivityBgColor()
                if (bgColor != null) {
                    containerView.setBackgroundColor(bgColor.toInt())
                }
            }
            val bindItemView = containerView.findViewById<RecyclerView>(R.id.cs_cell_container_id)
            bindItemView.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT
            )
            bindItemView.layoutManager = LinearLayoutManager(bindItemView.context)
            bindItemView.clipToPadding = false
            bindItemView.clipChildren = false
            bindItemView.itemAnimator = null
            bindItemView.setItemViewCacheSize(30)
            // The factory is bound to this page id and this manager, so one adapter per cached
            // page creates that page's cells.
            val factory = CSCloudPageRvFactory(bindItemView.context, pageId, configProvider,this)
            bindItemView.adapter = CSCommonRVAdapter(factory)
            bindItemView.addItemDecoration(ZIndexItemDecoration())

            // Pull-to-refresh asks the controller to reload this page from the network. Exceptions
            // are logged, not thrown.
            containerView.setPtrHandler(object : PtrDefaultHandler() {
                override fun onRefreshBegin(frame: PtrFrameLayout?) {
                    try {
                        CSCloudPageController.currentController.container.reloadPageFromNetwork(pageId)
                    } catch (e: Exception) {
                        CSLogHelper.debugLog(TAG, "reloadPageFromNetwork error: ${e.message}", e)
                    }
                    // The refresh indicator is closed after a fixed 1-second delay, whether or not
                    // the reload has finished.
                    MainScope().launch {
                        delay(1000)
                        if (frame != null && frame.isRefreshing) {
                            frame.refreshComplete()
                        }
                    }
                }
            })

            // Added first, so the body is drawn beneath the nav bars added after it.
            container.addView(containerView)
        }

        val bodyContainerPtr: CSPtrClassicFrameLayout = containerView

        var bodyContainerView = containerView.findViewById<RecyclerView>(R.id.cs_cell_container_id)


        // Body cells are optional. Without a BODY entry, the list keeps whatever items it had
        // before.
        val bodyCellIdArray = data[PagePosition.BODY.ordinal.toString()]
        if (bodyCellIdArray != null) {
            updateRecyclerViewData(bodyContainerView, bodyCellIdArray, pageId)
        }

        val navStyle = getNavStyle(pageId)

        CSLogHelper.debugLog(TAG) { "loadPageByData navStyle: $navStyle" }
        // A reused nav bar has its old cells removed, but keeps the background set when it was
        // first created. Sub-appearance changes therefore take effect only on a freshly built
        // container.
        val navViewCache = container.findViewWithTag<FrameLayout?>(TAG_NAV_VIEW)
        var navView: FrameLayout

        if (navViewCache != null) {
            navView = navViewCache
            navView.removeAllViews()
        } else {
            navView = FrameLayout(container.context).apply {
                tag = TAG_NAV_VIEW
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Resource names gain the sub-appearance segment when one is set. For example,
                // "dark" gives "nav.dark.bg" instead of "nav.bg".
                val sub_appearance = getSubAppearance(pageId)
                CSLogHelper.debugLog(TAG) { "loadPageByData navView sub_appearance: $sub_appearance" }
                val bg = if (sub_appearance.isNullOrEmpty()) "nav.bg" else "nav.${sub_appearance}.bg"
                val shadow = if (sub_appearance.isNullOrEmpty()) "nav.shadow" else "nav.${sub_appearance}.shadow"
                val effect = if (sub_appearance.isNullOrEmpty()) "nav.effect" else "nav.${sub_appearance}.effect"
                val bgDrawable = CLCloudPageCell.cellBgNamed(resourceProvider, bg)

                if (bgDrawable != null) {
                    val shadowDrawable = CLCloudPageCell.cellBgNamed(resourceProvider, shadow)
                    if (shadowDrawable != null) {
                        // Layer 0 is the shadow, pinned to the bottom. Layer 1 is the background,
                        // inset 5dp from the bottom, so a 5dp strip of shadow shows below the bar.
                        val ld = LayerDrawable(arrayOf(shadowDrawable, bgDrawable))
                        ld.setLayerInset(1, 0, 0, 0, 5.dp)
                        ld.setLayerGravity(0, Gravity.BOTTOM)
                        ld.setLayerInset(0, 0, 0, 0, 0)
                        setBackground(ld)
                    } else {
                        setBackground(bgDrawable)
                    }
                    CLCloudPageCell.cellEffectNamed(resourceProvider, effect)
                }
            }
            container.addView(navView)
        }



        // The transparent bar is added after the opaque one, so it sits on top. It is reused and
        // cleared the same way.
        var navTransViewCache = container.findViewWithTag<FrameLayout?>(TAG_TRANS_NAV_VIEW)
        val navTransView: FrameLayout

        if (navTransViewCache != null) {
            navTransView = navTransViewCache
            navTransView.removeAllViews()
        } else {
            navTransView = FrameLayout(container.context).apply {
                tag = TAG_TRANS_NAV_VIEW
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            container.addView(navTransView)
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Cross-fades the two bars using the total scroll, accumulated from dy. Example: with
            // offset 48 and navHeight 100, scrollY 98 gives navView alpha 0.5 and navTransView
            // 0.5. Past 148 the opaque bar is fully shown.
            // The body view is reused on each reload of the page, so its last listener goes first.
            bodyContainerView.clearOnScrollListeners()
            bodyContainerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // The total starts at 0 for each new listener, so it counts only scrolling that
                // happens after this load.
                var scrollY = 0

                val offset = 48.dp
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    scrollY += dy
                    onPageScroll?.invoke(recyclerView, scrollY)
                    val navHeight = navTransView.measuredHeight
                    CSLogHelper.debugLog(TAG) {
                        "OnScrollChange scrollY:$scrollY navHeight:$navHeight navView.childCount:${navView.childCount} navTransView.childCount:${navTransView.childCount}"
                    }
                    // The cross-fade applies only when both bars have cells. With one bar empty,
                    // alphas are left as set elsewhere.
                    if (navView.childCount > 0 && navTransView.childCount > 0) {
                        (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        if (scrollY <= offset) {
                            navTransView.alpha = 1f
                            navView.alpha = 0f
                        } else if (scrollY - offset <= navHeight) {
                            navView.alpha = (scrollY - offset).toFloat() / navHeight.toFloat()
                            navTransView.alpha = 1f - navView.alpha
                            CSLogHelper.debugLog(TAG) {
                                "OnScrollChange scrollY <= maxNavHeight navView.alpha:${navView.alpha}"
                            }
                        } else {
                            navTransView.alpha = 0f
                            navView.alpha = 1f
                        }
                    }
                }
            })
        }

        // When window insets arrive, content inside both nav bars, the pull-to-refresh header and
        // the list's bottom edge are padded so nothing sits under the system bars.
        container.doOnApplyWindowInsetsOnce { insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            CSLogHelper.debugLog(TAG) { "loadPageByData doOnApplyWindowInsets systemBarsInsets: $systemBarsInsets" }
            CSLogHelper.debugLog(TAG) { "loadPageByData doOnApplyWindowInsets child:${bodyContainerView.childCount} getContentView: ${bodyContainerView.getContentView()}" }

            navTransView.getContentView()?.updatePadding(top = systemBarsInsets.top)
            // The opaque bar's background view then gets a negative top margin of the same size,
            // so its color extends up behind the status bar.
            navView.getContentView()?.updatePadding(top = systemBarsInsets.top)

            (navView.getBackgroundColorView()?.layoutParams as ViewGroup.MarginLayoutParams?)?.topMargin =
                -systemBarsInsets.top

            bodyContainerPtr.getHeaderView().updatePadding(top = systemBarsInsets.top)

            bodyContainerView.updatePadding(bottom = systemBarsInsets.bottom)

            // Measures whichever bar has cells when the callback runs, at most screen size. Its
            // height is the space the first list cell must leave at the top.
            val navStyleView = if (navTransView.childCount > 0) navTransView else navView
            val displayMetrics = container.context.resources.displayMetrics
            navStyleView.measure(
                View.MeasureSpec.makeMeasureSpec(
                    displayMetrics.widthPixels,
                    View.MeasureSpec.AT_MOST
                ),
                View.MeasureSpec.makeMeasureSpec(
                    displayMetrics.heightPixels,
                    View.MeasureSpec.AT_MOST
                )
            )
            CSLogHelper.debugLog(TAG) { "loadPageByData doOnApplyWindowInsets bodyContainerView updatePadding: ${navStyleView.measuredHeight}" }
            // Posted so the list has laid out its children. The top padding goes only to the first
            // child when it is adapter position 0, so later cells are not shifted.
            bodyContainerView.post {
                CSLogHelper.debugLog(TAG) { "loadPageByData bodyContainerView post child:${bodyContainerView.childCount} getContentView: ${bodyContainerView.getContentView()}" }
                val firstVisibleView = bodyContainerView.getChildAt(0)
                if (bodyContainerView.getChildAdapterPosition(firstVisibleView) == 0) {
                    bodyContainerView.getContentView()?.updatePadding(top = navStyleView.measuredHeight)
                }
            }
        }

        // Transparent-bar cells get transparent content and background views, so the list shows
        // through until the cross-fade brings in the opaque bar.
        val navTransCellIdArray = data[PagePosition.TRANSPARENT.ordinal.toString()]

        if (navTransCellIdArray != null) {
            CSLogHelper.debugLog(TAG) { "navTransCellIdArray $navTransCellIdArray navTransView childCount:${navTransView.childCount}" }
            val view = generateViewByData(navTransCellIdArray, pageId)
            view.getContentView()?.setBackgroundColor(Color.TRANSPARENT)
            view.getBackgroundColorView()?.setBackgroundColor(Color.TRANSPARENT)
            navTransView.addView(view)
        }

        // Opaque-bar cells are added as they are and keep their own backgrounds.
        val navCellIdArray = data[PagePosition.NAV.ordinal.toString()]
        if (navCellIdArray != null) {
            val view = generateViewByData(navCellIdArray, pageId)
            navView.addView(view)
        }

        CSLogHelper.debugLog(TAG) { "navTransView2 childCount:${navTransView.childCount}" }

        // Starts with the opaque bar hidden whenever a transparent bar exists. This matches the
        // scroll listener's state at a scroll total of 0.
        if (navTransView.childCount > 0) {
            navView.alpha = 0f
        }


        // The returned container is the cached one, so the same object comes back on later loads
        // of this page id.
        return container
    }


    /**
     * Pulls items with a positive zIndex up 36dp so they overlap the item above. Items with a
     * null, zero or negative zIndex keep normal spacing.
     */
    class ZIndexItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.adapter is CSCommonRVAdapter) {
                // Every item view under a CSCommonRVAdapter is expected to be a CLCloudPageCell.
                val zIndex = (view as CLCloudPageCell<*>).zIndex
                if (zIndex != null) {
                    // The first row is never shifted, so it cannot be pulled above the top of the
                    // list.
                    if (parent.getChildViewHolder(view).layoutPosition == 0) return
                    if (zIndex > 0) {
                        outRect.set(0, (-36).dp, 0, 0)
                    }
                }
            }
        }
    }
}
