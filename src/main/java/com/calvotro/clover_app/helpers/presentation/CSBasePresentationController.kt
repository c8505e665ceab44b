/*
 * Wraps each presentation item from a subclass with two display lambdas: showPresentation for
 * popup-style items and showInView for items embedded in a parent view. Both check the item's
 * conditions against CSPresentationManager history and require pre-download images to resolve
 * before showing. Shared state in CSPresentationManager carries the flow: isShowingPresentation
 * blocks overlapping popups, skippedGroups collects groups to skip, and history records presents
 * and dismisses under the item name and every group name. A popup's dismissal re-runs its trigger
 * after 200 ms so the next queued item can appear.
 */
package com.calvotro.clover_app.helpers.presentation

import android.app.Activity
import android.app.Application
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.calvotro.clover_app.R
import com.calvotro.clover_app.helpers.CSAppImageLoader
import com.calvotro.clover_app.models.presentaion.CSAdBaseHybridModel.CSPosition
import com.calvotro.clover_app.models.presentaion.CSAdItemModel
import com.calvotro.clover_app.models.presentaion.CSAppStartInfoModel
import com.calvotro.clover_app.models.presentaion.CSPresentationItemModel

abstract class CSBasePresentationController(val context: Application) {

    protected abstract fun getPresentationItem(currentAppStartInfo: CSAppStartInfoModel): List<CSPresentationItemModel>

    val itemList: MutableList<CSPresentationItemModel> = ArrayList()

    fun init() {

    }

    /**
     * Implementations must invoke onPresent when shown and onDismiss when closed, because history
     * recording and resetting isShowingPresentation depend on them.
     */
    protected abstract fun showPresentation(
        activity: Activity,
        item: CSPresentationItemModel,
        onDismiss: (() -> Unit)? = null,
        onPresent: (() -> Unit)? = null
    )

    /**
     * Returns the view to insert into the parent, or null when nothing should be shown.
     */
    protected abstract fun showInView(
        view: View,
        item: CSPresentationItemModel,
        onDismiss: (() -> Unit)? = null,
        onPresent: (() -> Unit)? = null
    ): View?

    private fun onHistoryDismiss(name: String) {
        CSPresentationManager.getHistory(name).onDismiss(context)
    }

    private fun onHistoryPresent(name: String, currentAppStartInfo: CSAppStartInfoModel) {
        CSPresentationManager.getHistory(name).onPresent(context, currentAppStartInfo)
    }

    /**
     * With null groups, history is recorded only under the item's own name.
     */
    internal fun recordPresentationOnDismissHistory(item: CSPresentationItemModel) {
        val hisName = item.presentationName
        onHistoryDismiss(hisName)

        item.groups?.forEach {
            onHistoryDismiss(it)
        }
    }

    internal fun recordPresentationOnPresentHistory(
        item: CSPresentationItemModel,
        currentAppStartInfo: CSAppStartInfoModel
    ) {
        val hisName = item.presentationName
        onHistoryPresent(hisName, currentAppStartInfo)

        item.groups?.forEach {
            onHistoryPresent(it, currentAppStartInfo)
        }
    }

    /**
     * Returns the subclass's list with the lambdas assigned, so it must run before these items are
     * triggered.
     */
    fun generatePresentationItem(currentAppStartInfo: CSAppStartInfoModel): List<CSPresentationItemModel> {
        val list = getPresentationItem(currentAppStartInfo)
        list.forEach { item ->
            item.showPresentation = { activity, it, trigger ->

                var shown = false
                if (it.hybrid?.position != CSPosition.IN_VIEW) {

                    // The check uses the captured item, not the lambda argument. all stops at the
                    // first missing image, so later URLs are not requested. A null loader counts
                    // as missing, and a null URL list or an empty one passes.
                    val downloadSuc = if (item is CSAdItemModel) {
                        item.pre_download_image_urls?.all {
                            CSAppImageLoader.getInstance()?.getImageFromCacheOrDownload(
                                it
                            ) != null
                        }
                    } else {
                        true
                    } ?: true

                    if (downloadSuc) {
                        // While another presentation is visible, only items with is_concurrent set
                        // may show.
                        val canShow = if (CSPresentationManager.isShowingPresentation) {
                            it.is_concurrent
                        } else {
                            true
                        }

                        if (it.isConditionPassed(
                                CSPresentationManager.getHistory(it.presentationName)
                            ) && canShow
                        ) {
                            // The flag is set before showing so that any trigger fired meanwhile
                            // sees the slot as taken.
                            CSPresentationManager.isShowingPresentation = true
                            shown = true
                            // The dismiss callback frees the slot, queues remove_groups_in_queue
                            // into skippedGroups and records dismiss history.
                            showPresentation(activity, it, onDismiss = {
                                CSPresentationManager.isShowingPresentation = false
                                it.remove_groups_in_queue?.forEach {
                                    CSPresentationManager.skippedGroups.add(it)
                                }
                                recordPresentationOnDismissHistory(it)
                                activity.window.decorView.postDelayed({
                                    // The delay lets the dismissed popup leave before the same
                                    // trigger picks the next item.
                                    CSPresentationManager.tryToShowOnLastTrigger(activity, trigger)
                                }, 200)
                            }) {
                                // The trailing lambda is onPresent; it uses the app start info
                                // captured when the list was generated.
                                recordPresentationOnPresentHistory(it, currentAppStartInfo)
                            }
                        }
                    }
                }
                shown
            }
            // Returns null for non-IN_VIEW items, and also during init unless scroll_to_present is
            // true.
            item.showInView = { view, it, isInit ->
                if (it.hybrid?.position != CSPosition.IN_VIEW || (isInit && it.hybrid?.scroll_to_present != true)) {
                    null
                } else {
                    // An existing tagged child is reused instead of adding a second one. The
                    // cs_tag_onpresent tag ensures present history is written once per view, and
                    // only outside init.
                    view.children.firstOrNull { it.tag == "CSTagInview" }?.also { inView ->
                        if (!isInit && inView.getTag(R.id.cs_tag_onpresent) == null) {
                            recordPresentationOnPresentHistory(it, currentAppStartInfo)
                            inView.setTag(R.id.cs_tag_onpresent, true)
                        }
                    } ?: run {

                        // Every image is requested, even after one is missing
                        var downloadSuc = true
                        // A null loader instance also marks the download as failed.
                        if (item is CSAdItemModel) {
                            item.pre_download_image_urls?.forEach {
                                if (CSAppImageLoader.getInstance()?.getImageFromCacheOrDownload(it) == null) {
                                    downloadSuc = false
                                }
                            }
                        }

                        // Unlike popups, in-view items ignore isShowingPresentation and never set
                        // it.
                        if (it.isConditionPassed(
                                CSPresentationManager.getHistory(it.presentationName)
                            ) && downloadSuc
                        ) {
                            // This onDismiss neither clears the showing flag nor retries a
                            // trigger. onPresent is empty because history is recorded below when
                            // the view is added.
                            showInView(view, it, onDismiss = {
                                it.remove_groups_in_queue?.forEach {
                                    CSPresentationManager.skippedGroups.add(it)
                                }
                                recordPresentationOnDismissHistory(it)
                            }) {

                            }?.also { inView ->
                                if (view != null) {
                                    // The view keeps its own width and height. Align 1 gives top,
                                    // 2 bottom and anything else centre, always combined with
                                    // horizontal centring; for example, 2 yields
                                    // BOTTOM|CENTER_HORIZONTAL.
                                    val wetLayoutParams = FrameLayout.LayoutParams(
                                        inView.layoutParams.width,
                                        inView.layoutParams.height,
                                        when (item.hybrid!!.content_vertical_align) {
                                            1 -> Gravity.TOP
                                            2 -> Gravity.BOTTOM
                                            else -> Gravity.CENTER
                                        } or Gravity.CENTER_HORIZONTAL
                                    )
                                    // Styles 1 to 4 slide in from the top, bottom, start or end
                                    // edge. Style 5 passes null, which TransitionManager replaces
                                    // with its default transition, and any other value fades.
                                    val transition = when (item.hybrid!!.transition_style) {
                                        1 -> Slide(Gravity.TOP)
                                        2 -> Slide(Gravity.BOTTOM)
                                        3 -> Slide(Gravity.START)
                                        4 -> Slide(Gravity.END)
                                        5 -> null
                                        else -> Fade()
                                    }
                                    if (item.hybrid!!.animated) {
                                        TransitionManager.beginDelayedTransition(view, transition)
                                    }
                                    // The tag lets the next call find this child through the reuse
                                    // branch above.
                                    inView.tag = "CSTagInview"
                                    view.addView(inView, wetLayoutParams)
                                    // During init the view is added without recording; the first
                                    // later call finds it and records present history then.
                                    if (!isInit) {
                                        recordPresentationOnPresentHistory(it, currentAppStartInfo)
                                        inView.setTag(R.id.cs_tag_onpresent, true)
                                    }
                                }
                            }
                        } else {
                            null
                        }
                    }
                }
            }
        }
        return list
    }
}
