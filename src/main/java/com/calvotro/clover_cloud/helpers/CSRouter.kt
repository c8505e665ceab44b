/*
 * Static router that turns app URLs into actions. `init` must run first: it stores the application
 * and scheme and loads the `open_page` path-to-Activity map by reflection. `navigateTo` accepts
 * only URLs whose scheme is allowed by `shouldProcessByRouter`. It then dispatches on host to
 * listener maps keyed by path, to `routerListener`, or to starting an Activity.
 */
package com.calvotro.clover_cloud.helpers

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_app.helpers.CSRouterUrlCollector
import com.calvotro.clover_app.helpers.presentation.CSPresentationManager

/**
 *  Routes clover:// (or the configured scheme) URLs by host:
 *  cl_op, inner_action, local_action, open_page and custom hosts.
 */

object CSRouter {
    private const val TAG = "CSRouter"
    lateinit var application: Application
    var scheme :String? = null
    var customHostList:List<String>? = null
    var routerListener:CSRouterListener? = null
    var innerPathListener = mutableMapOf<String, ((uri:Uri)->Unit)>()
    var cloudPagePathListener: Map<String, ((uri:Uri)->Unit)>? = null
    private var openPageActivityMap: Map<String, Class<out Activity>>? = null

    fun init(application: Application, scheme:String, customHostList:List<String>? = null) {
        CSRouter.application = application
        CSRouter.scheme = scheme
        CSRouter.customHostList = customHostList

        // Only `ClassNotFoundException` is caught; any other reflection or cast failure
        // propagates. When the class is absent, the map stays null and `open_page` can only show
        // the upgrade dialog.
        try {
            val clzz = Class.forName("com.calvotro.clover_app.helpers.CSRouterUrlCollectorImpl")
            val instance = clzz.newInstance() as CSRouterUrlCollector
            CSRouter.openPageActivityMap = instance.getUrlRouterMap()
        }catch (e: ClassNotFoundException) {
            // no generated page map available
        }

    }

    /**
     * Returns true only when `open_page` started an Activity or the listener reported the upgrade
     * dialog shown. The other hosts return false even when a listener handled the URL.
     */
    fun navigateTo(url:String) : Boolean {
        CSLogHelper.debugLog(TAG) {
            "navigateTo :" + url
        }
        var result = false
        if (url.isBlank() || !shouldProcessByRouter(url)) {
            return result
        }
        val urlObj = Uri.parse(url)
        val urlHost = urlObj.host
        val urlPath = urlObj.path

        CSLogHelper.debugLog(TAG) {
            "navigateTo scheme:" + scheme + "  urlHost:" + urlHost + " urlPath:" + urlPath
        }

        when (urlHost) {
            "inner_action" -> {
                innerPathListener.get(urlPath)?.let { it(urlObj) }
            }
            "cl_op" -> {
                cloudPagePathListener?.get(urlPath)?.let { it(urlObj) }
            }
            "local_action" -> {
                routerListener?.onLocalAction(url)
            }
            "open_page" -> {
                // The upgrade dialog needs a live Activity. With no current Activity, nothing
                // happens and the result stays false.
                if (urlPath == "/cs_upgrade_dialog") {
                    CSPresentationManager.currentActivity?.let {
                        result = routerListener?.onOpenUpgradeDialog(it) ?: false
                    }
                } else {
                    openPageActivityMap?.forEach {
                        if (it.key == urlPath) {
                            // `FLAG_ACTIVITY_NEW_TASK` is required because the Activity is started
                            // from the application context rather than from an Activity.
                            val intent = Intent(application, it.value).also {
                                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            application.startActivity(intent)
                            result = true
                        }
                    }
                }
            }

            else -> {
                // Custom hosts get the full URL string through the same `onLocalAction` callback
                // as `local_action`.
                if (customHostList?.contains(urlHost) == true) {
                    routerListener?.onLocalAction(url)
                }
            }
        }
        return result
    }

    fun shouldProcessByRouter(url:String): Boolean {
        val scheme = Uri.parse(url).scheme
        return !(scheme != "clover" && (CSRouter.scheme == null || scheme != CSRouter.scheme))
    }
}
