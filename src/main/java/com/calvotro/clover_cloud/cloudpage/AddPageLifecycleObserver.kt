/*
 * Ties one cloud page to its host's lifecycle through the shared controller. Each callback logs
 * the event with the page id. It then asks the controller's container to drop the page or reload
 * it for destroy, background, foreground, appear or disappear. The controller is looked up again
 * on every callback, and the call is skipped when the controller or its container is null. This
 * observer writes both the page's isPaused flag and the global currentPageId. onResume claims
 * currentPageId, and onStop gives it back only if this page still owns it.
 */
package com.calvotro.clover_cloud.cloudpage

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageDeConstruct
import com.calvotro.clover_cloud.cloudpage.page.CSCloudPageDisplayPage

internal class AddPageLifecycleObserver(
    private val page: CSCloudPageDisplayPage,
    private val pageId: String): DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        CSLogHelper.debugLog(CSCloudPageController.TAG, AddPageDestroyLogMessage(pageId))
        // A null controller means the page is never dropped from it.
        val controller = CSCloudPageController.requireCloudpageController()
        controller?.dropPage(pageId)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        CSLogHelper.debugLog(CSCloudPageController.TAG, AddPagePauseLogMessage(pageId))
        // isPaused is set before the background reload, so the reload already sees the paused
        // page.
        page.isPaused = true
        val controller = CSCloudPageController.requireCloudpageController()
        controller?.container?.reloadPageForBackground(pageId)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // currentPageId is claimed before the foreground reload, even when no controller exists.
        CSCloudPageController.currentPageId = pageId
        CSLogHelper.debugLog(CSCloudPageController.TAG, AddPageResumeLogMessage(pageId))
        val controller = CSCloudPageController.requireCloudpageController()
        controller?.container?.reloadPageForForeground(pageId, true)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        CSLogHelper.debugLog(CSCloudPageController.TAG, AddPageStartLogMessage(pageId))
        page.isPaused = false
        // CSCloudPageDeConstruct pages skip the appear reload, but they still get the foreground
        // and background reloads.
        if (page !is CSCloudPageDeConstruct) {
            val controller = CSCloudPageController.requireCloudpageController()
            controller?.container?.reloadPageForAppear(pageId, true)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Only clear the current page if it still points to this page
        if (CSCloudPageController.currentPageId == pageId) {
            CSCloudPageController.currentPageId = null
        }
        CSLogHelper.debugLog(CSCloudPageController.TAG, AddPageStopLogMessage(pageId))
        // This mirrors onStart, so CSCloudPageDeConstruct pages never get a disappear reload
        // either.
        if (page !is CSCloudPageDeConstruct) {
            val controller = CSCloudPageController.requireCloudpageController()
            controller?.container?.reloadPageForDisappear(pageId)
        }
    }
}
