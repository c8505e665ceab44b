/*
 * Singleton that holds every widget provider class and uses that list both to broadcast refreshes
 * and to decide when to fetch new widget images. refreshAllWidgets sends one update broadcast per
 * class with that class's current widget ids. tryRequestWidgetInfo fetches only after privacy
 * confirmation, only when at least one widget is placed, and only when more than five minutes have
 * passed since the stored request time. It also caches, for the life of the process, whether a
 * MIUI content provider reports widget support.
 */
package com.calvotro.imuseum.ui.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.calvotro.clover_app.helpers.CSAppSharedPreferencesHelper
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_app.helpers.getDp
import com.calvotro.imuseum.net.NetController
import com.calvotro.imuseum.ui.utils.SharedPreferencesHelper

object WidgetController {
    private val TAG = "WidgetController"
    /**
     * Check MiuiWidgetSupport
     */
    private var miuiChecked = false
    private var miuiSupported = false

    @JvmStatic
    fun isMiuiWidgetSupported(context: Context): Boolean {
        // The first call queries the provider and marks the check done even if the call throws or
        // returns null, leaving false in those cases. Later calls return the cached value without
        // asking again.
        if (miuiChecked) {
            return miuiSupported
        }
        val MiuiSupportUri = "content://com.miui.personalassistant.widget.external"
        val uri = Uri.parse(MiuiSupportUri)
        try {
            val bundle = context.contentResolver.call(uri, "isMiuiWidgetSupported", null, null)
            if (bundle != null) {
                miuiSupported = bundle.getBoolean("isMiuiWidgetSupported")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        miuiChecked = true
        return miuiSupported
    }

    /**
     * This list decides which providers are refreshed and counted here; a provider not listed is
     * never refreshed or counted by this object.
     */
    private val widgetClasses = arrayListOf<Class<*>>(
        Calendar2x2Widget::class.java, Calendar4x2Widget::class.java, Calendar4x4Widget::class.java,
        Daily2x2Widget::class.java, Daily4x2Widget::class.java, Daily4x4Widget::class.java)

    val allWidgetClass: ArrayList<Class<*>>
        get() = widgetClasses
    /**
     * Notice widget to refresh
     */
    fun refreshAllWidgets(context: Context) {
        CSLogHelper.debugLog(TAG) { "refreshAllWidgets start: 1.dp=${1.getDp()}px" }
        val appWidgetManager = AppWidgetManager.getInstance(context)
        for (cls in widgetClasses) {
            val componentName = ComponentName(context, cls)
            // An intent is still sent for a class with no placed widgets; its ids extra is then an
            // empty array.
            val widgetIds = appWidgetManager.getAppWidgetIds(componentName)
            CSLogHelper.debugLog(TAG) { "$cls widgetIds size:${widgetIds.size}" }
            val intent = Intent(context.applicationContext, cls)
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)
            context.sendBroadcast(intent)
        }
    }

    /**
     * Request widget refresh
     */
    fun tryRequestWidgetInfo(mContext: Context) {
        if (!CSAppSharedPreferencesHelper.isConfirmPrivacy(mContext)) {
            return
        }
        // check widget
        val appWidgetManager = AppWidgetManager.getInstance(mContext)
        var widgetExist = false
        for (cls in widgetClasses) {
            val componentName = ComponentName(mContext, cls)
            val widgetIds = appWidgetManager.getAppWidgetIds(componentName)
            // The loop does not stop at the first match; any non-empty id array sets the flag.
            if (widgetIds.isNotEmpty()) {
                widgetExist = true
            }
        }
        CSLogHelper.debugLog(TAG) { "tryRequestWidgetInfo widgetExists:$widgetExist" }
        if (!widgetExist) {
            return
        }
        // check last request time, request again only if more than 5 minutes have passed
        val lastRequestWidgetTime = SharedPreferencesHelper.getWidgetLastRequestTime(mContext)
        CSLogHelper.debugLog(TAG) { "tryRequestWidgetInfo  lastRequestWidgetTime:${lastRequestWidgetTime}" }
        val curTime = System.currentTimeMillis()
        // 5*60*1000 is five minutes in milliseconds, and the comparison is strict, so a gap of
        // exactly 300000 ms does not trigger a request. The new time is stored before
        // requestWidgetImage is called.
        if (curTime-lastRequestWidgetTime > 5*60*1000) {
            SharedPreferencesHelper.setWidgetLastRequestTime(mContext, curTime)
            NetController.getInstance(mContext).requestWidgetImage()
        }
    }
}
