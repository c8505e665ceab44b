/*
 * Implements a display page with no container view. Cells built by the manager are kept in a
 * StateFlow map keyed by cell id. loadData replaces that map and findCellByCellId reads it. The
 * interface's reload drives loadData, and share sheets open through the activity's fragment
 * manager.
 */
package com.calvotro.clover_cloud.cloudpage.page

import android.app.Activity
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CSCloudPageDeConstruct(
    pageId: String,
    val pageUrl: String,
    val lifecycle: Lifecycle?,
    val activity: FragmentActivity
) : CSCloudPageDisplayPage {
    private val TAG = "CSCloudPageDeConstruct"
    override var reloadFlow: MutableStateFlow<Long>? = null
    override var oldScrollYPos = 0
    override var isPaused = false

    override var currentPageId: String? = pageId
    override val pageLifeCycle: Lifecycle?
        get() = lifecycle
    override val activityContext: Activity
        get() = activity
    override val containerView: View?
        get() = null

    /**
     * Each loadData swaps in a whole new map rather than merging, so cells missing from the latest
     * page data vanish from lookups.
     */
    private val _cellMap: MutableStateFlow<Map<String, View>> = MutableStateFlow(mapOf())
    val cellMap: StateFlow<Map<String, View>> = _cellMap

    override fun loadData(
        page_data: Map<String, List<Pair<String, CSCellModel>>>,
        manager: CSCloudPageCellManager
    ) {
        CSLogHelper.debugLog(TAG) { "loadData currentPageId:$currentPageId" }
        // With no page id nothing is loaded and the previous map stays in place.
        if (currentPageId != null) {
            _cellMap.value = manager.loadCellMapByData(page_data, currentPageId!!)
        }
    }

    override fun closePage() {
    }

    override fun findCellByCellId(cellId: String): View? {
        // Returns null for unknown ids, and for every id until the first loadData has filled the
        // map.
        return cellMap.value[cellId]
    }

    override fun showShareSheet(sheet: CSCloudPageBottomSheet) {
        sheet.show(activity.supportFragmentManager, "dialog")
    }
}
