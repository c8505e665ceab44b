/*
 * Process-wide entry point for analytics. init stores the app configuration, gives
 * CSAnalyticsStore a session manager (HTTP unless one is supplied) and registers
 * ApplicationLifecycle. send keeps one tracker per app target, creating it lazily with its own
 * session. send drops the event unless init has run and the user has confirmed privacy.
 * updateAllSession refreshes the session of every tracker created so far.
 */
package com.calvotro.clover_app.analytics

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import com.calvotro.clover_cloud.helpers.CSCloudThreadpoolHelper as CSThreadpoolHelper
import com.calvotro.clover_app.helpers.presentation.CSUserPrivacyPresentationController

object CSAnalyticsManager {

    var enabled = false
    lateinit var context: Application

    private lateinit var sessionConfiguration: CSAnalyticsSessionConfiguration
    private val trackerMap = mutableMapOf<String, CSAnalyticsTracker>()

    @JvmOverloads
    fun init(context: Application, app_id: String, app_version: String, appBuild: Int, isDev: Boolean, manager: CSAnalyticsSessionManager? = null) {
        enabled = true
        this.context = context
        sessionConfiguration =
            CSAnalyticsSessionConfiguration(app_id, app_version, appBuild)
        CSAnalyticsStore.init(context, manager ?: CSAnalyticsHTTPSessionManager(context, isDev))
        // Posted to the main thread because lifecycle observers must be added there, while init
        // may be called from another thread.
        CSThreadpoolHelper.getMainThreadInstance().execute {
            ProcessLifecycleOwner.get().lifecycle.addObserver(
                ApplicationLifecycle()
            )
        }
    }

    @JvmOverloads
    fun send(appTarget: String, category: String, eventName: String, label: String?, metadata: Map<String, String>? = null) {
        if (enabled && CSUserPrivacyPresentationController.isUserConfirm()) {
            trackerWithAppTarget(appTarget).send(category, eventName, label, metadata)
        }
    }

    fun updateAllSession() {
        trackerMap.forEach { (key, tracker) ->
            tracker.updateSession()
        }
    }

    private fun trackerWithAppTarget(appTarget: String):CSAnalyticsTracker {
        
        // A new tracker first sends session_start, so that event precedes the caller's first event
        // for this target.
        if (!trackerMap.containsKey(appTarget)) {
            val session = CSAnalyticsSession(context, appTarget, sessionConfiguration)
            val newTrakcer = CSAnalyticsTracker(session)
            trackerMap[appTarget] = newTrakcer
            newTrakcer.send(CATEGORY_APP,"session_start", null)
        }

        return trackerMap[appTarget]!!
    }

    /**
     * These throw if called before init, since sessionConfiguration is lateinit.
     */
    fun getAppId():String = sessionConfiguration.app_id
    fun getAppVersionName():String = sessionConfiguration.app_version
    fun getAppVersionCode():Int = sessionConfiguration.app_build
}
