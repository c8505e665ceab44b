/*
 * Declares what a cloud page must provide and supplies a shared reload routine. The first reload
 * that passes the lifecycle gate creates reloadFlow and collects it. Its initial value loads at
 * once, and later timestamps are debounced by 100 ms. Each load fetches data through the
 * controller and posts loadData to the main thread.
 */
package com.calvotro.clover_cloud.cloudpage.page

import android.app.Activity
import android.view.View

import androidx.lifecycle.Lifecycle

import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.launch

interface CSCloudPageDisplayPage {
    var currentPageId: String?
    var reloadFlow: MutableStateFlow<Long>?
    var oldScrollYPos: Int
    var isPaused: Boolean

    val pageLifeCycle: Lifecycle?
    val activityContext: Activity
    val containerView: View?

    fun loadData(pageData: Map<String, List<Pair<String, CSCellModel>>>, manager: CSCloudPageCellManager)
    fun findCellByCellId(cellId: String): View?

    suspend fun reload(controller: CSCloudPageController, manager: CSCloudPageCellManager) {
        CSLogHelper.debugLog("CSCloudPageController", {"reload start currentPageId:" + currentPageId + " lifecycle:" + pageLifeCycle?.currentState + " isPaused:" + isPaused})
        // lifecycle가 onStart 상태가 아니면 동작하지 않음
        if (pageLifeCycle != null && (!(pageLifeCycle!!.currentState.isAtLeast(Lifecycle.State.STARTED)) || isPaused)) {
            return
        }
        if (reloadFlow == null) {
            reloadFlow = MutableStateFlow(0L)
            // Lets the initial value load immediately, then be dropped so debounce does not load
            // it a second time.
            val ab = AtomicBoolean(true)
            val reloadAction: suspend (Long) -> Unit = action@{
                val pageId = currentPageId
                if (pageId == null) {
                    return@action
                }
                CSLogHelper.debugLog("CSCloudPageController", {"reload controller.loadPageData:" + currentPageId})
                val pageData = controller.loadPageData(pageId)
                // loadData runs on a new main-thread coroutine, and reloadAction does not wait for
                // it to finish.
                MainScope().launch {
                    loadData(pageData, manager)
                }
            }
            reloadFlow?.dropWhile {
                val first = ab.getAndSet(false)
                if (first) {
                    reloadAction(it)
                }
                first
            }?.debounce(100)?.collect{
                reloadAction(it)
            }
        }
        // A StateFlow does not re-emit a value equal to its current one, so two calls in the same
        // millisecond trigger one load.
        reloadFlow?.value = System.currentTimeMillis()
    }

    fun closePage()
    fun showShareSheet(sheet: CSCloudPageBottomSheet)
}
