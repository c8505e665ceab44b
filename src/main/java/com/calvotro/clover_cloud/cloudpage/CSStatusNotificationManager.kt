/*
 * Keeps a list of status notification views on screen, keyed by each view's identifier, and shows
 * or hides them over an activity. A caller passes a style and data, as a map or a JSON string, to
 * showViewForStyle. It waits for the decor view's window insets, picks a top or bottom inset and a
 * parent view, then calls showInView. showInView builds a view for the style, loads the data into
 * it and shows it only if no entry with the same identifier is already in currentViews. The view's
 * dismiss callback removes that entry again. Subclasses supply the context, the parent views for
 * tabs and any custom styles.
 */
package com.calvotro.clover_cloud.cloudpage

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_cloud.cloudpage.notification_views.CSInAppNotificationView
import com.calvotro.clover_cloud.cloudpage.notification_views.CSStatusNotificationView
import com.calvotro.clover_cloud.helpers.doOnApplyWindowInsetsOnce
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

/**
 * 通知管理类
 */
abstract class CSStatusNotificationManager(
    val cellManager: CSCloudPageCellManager
) {
    private val TAG = "CSStatusNotificationManager"

    // 通知样式常量
    companion object {
        /**
         * The three built-in style codes. Any other style string is handed to
         * generateLocalViewByStyle.
         */
        const val CLAlertNotificationStyleFail = "0"
        const val CLAlertNotificationStyleSuccess = "1"
        const val CLAlertNotificationStyleDefault = "2"
    }

    /**
     * Used to construct the built-in CSInAppNotificationView for the three standard styles.
     */
    abstract val context: Context

    /**
     * 获取要显示状态通知的父View
     * @param identifier 通过标识符可以找到对应的父View
     * @param activity 当前的Activity
     * @return 返回父View，如果为空则使用 Activity 的根视图
     */
    abstract fun getTabParentView(activity: Activity, identifier: String): ViewGroup?

    /**
     * 存放当前展示list
     */
    val currentViews = mutableListOf<Pair<String, CSStatusNotificationView>>()

    /**
     * 生成本地自定义样式的视图
     * @param identifier 标识符
     * @return 对应的视图实例，如果标识符不匹配则返回 null
     */
    abstract fun generateLocalViewByStyle(identifier: String): CSStatusNotificationView?

    private fun generateViewByStyle(identifier: String):  CSStatusNotificationView? {
        // All three built-in styles map to the same view class. For example, style "1" yields a
        // CSInAppNotificationView, while an unknown style such as "banner" goes to the subclass,
        // which may return null so that nothing is shown.
        return when (identifier) {
            CLAlertNotificationStyleFail, CLAlertNotificationStyleSuccess, CLAlertNotificationStyleDefault ->
                CSInAppNotificationView(context)

            else -> {
                generateLocalViewByStyle(identifier)
            }
        }
    }

    /**
     * Drops only the first entry with a matching id and does not call dismiss. It is used from a
     * view's own dismiss callback.
     */
    private fun removeCache(viewId: String?) {
        currentViews.find { it.first == viewId }?.let {
            currentViews.remove(it)
        }
    }

    /**
     * 隐藏所有已显示视图
     */
    fun dismissAll() {
        // Iterates over a copy because dismissForId removes entries from currentViews during the
        // loop.
        for ((viewId, _) in currentViews.toList()) {
            dismissForId(viewId)
        }
    }

    /**
     * 隐藏已显示的视图
     * @param viewId 视图的标识id
     */
    fun dismissForId(viewId: String) {
        CSLogHelper.debugLog(TAG) {
            "dismissForId viewId:$viewId currentViews:$currentViews"
        }
        // An unknown id does nothing. If the view's dismiss callback also runs removeCache, that
        // second lookup simply finds nothing.
        currentViews.find { it.first == viewId }?.let {
            it.second.dismiss()
            currentViews.remove(it)
        }
    }

    /**
     * 显示错误通知
     * @param activity 当前的Activity
     * @param title 标题
     * @param subtitle 子标题
     * @param actionUrl 跳转的URL
     */
    fun showErrorAlert(
        activity: Activity,
        title: String,
        subtitle: String,
        actionUrl: String? = null
    ) {
        // The title doubles as the identifier, so a second error alert with the same title is
        // skipped while the first one is still listed in currentViews.
        val data: Map<String, Any?> = mapOf(
            "title" to title,
            "subtitle" to subtitle,
            "action_url" to actionUrl,
            "identifier" to title  // 错误通知以 title 作为 identifier
        )
        showViewForStyle(activity, CLAlertNotificationStyleFail, data)
    }



    /**
     * 显示指定View的状态通知
     * @param parentView 要显示的View
     * @param style 通过样式标识可以找到对应的视图实现
     * @param data 透传业务类型的数据，例如：
     * ```kotlin
     * {
     *      "identifier": "view_identifier",
     *      "title": "Notification Title",
     *      "subtitle": "Notification Subtitle",
     *      "action_url": "clover://action/url"
     * }
     * ```
     * @param heightInset 顶部/底部的高度（px）
     */
    fun showInView(parentView: ViewGroup, style: String, data: Map<String, Any?>, heightInset: Int = 0) {
        val newView = generateViewByStyle(style)
        if (newView != null) {
            newView.loadData(style, data, cellManager)
            // The identifier is read only after loadData, so duplicate detection uses whatever
            // identifier the view holds once it is loaded.
            val viewId = newView.identifier
            val viewIdExist = currentViews.any { it.first == viewId }
            CSLogHelper.debugLog(TAG) {
                "showInView viewId:$viewId currentViews:$currentViews viewIdExist:$viewIdExist data:$data"
            }
            // On a duplicate id the freshly built view is never shown or stored; the earlier view
            // stays.
            if (!viewIdExist) {
                currentViews.add(viewId to newView)
                CSLogHelper.debugLog(TAG) {
                    "showInView view:$newView parentView:$parentView"
                }
                newView.showInView(parentView, heightInset) {
                    CSLogHelper.debugLog(TAG) {
                        "view:$viewId on dismiss currentViews：$currentViews"
                    }
                    removeCache(viewId)
                }
            }
        }
    }

    /**
     * 将Json字符串转为Dict值
     * @param activity 当前的Activity
     * @param style 通过样式标识可以找到对应的视图实现
     * @param dataJson 透传业务类型的Json字符串，例如：
     * ```json
     * {
     *      "title": "Notification Title",
     *      "subtitle": "Notification Subtitle",
     *      "action_url": "clover://action/url"
     * }
     * ```
     */
    fun showViewForStyle(activity: Activity, style: String, dataJson: String) {
        val gson = CSCloudPageController.gson
        // Malformed JSON is printed and ignored, so no notification appears for it.
        val data: Map<String, Any?>? = try {
            gson.fromJson(dataJson, object : TypeToken<Map<String, Any?>>() {}.type)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        }
        if (data != null) {
            showViewForStyle(activity, style, data)
        }
    }
    /**
     * 显示指定样式的状态通知
     * @param activity 当前的Activity
     * @param style 通过样式标识可以找到对应的视图实现
     * @param data 透传业务类型的数据，例如：
     * ```kotlin
     * {
     *      "showInViewPosition": 1,  // 1:showInViewBottom, 0:showInViewTop
     *      "identifier": "view_identifier",
     *      "title": "Notification Title",
     *      "subtitle": "Notification Subtitle",
     *      "action_url": "clover://action/url"
     * }
     * ```
     */
    fun showViewForStyle(activity: Activity, style: String, data: Map<String, Any?>) {
        val decorView = activity.window.decorView
        // The position and parent are chosen inside the insets callback so that the real status
        // bar and navigation bar sizes are available.
        decorView.doOnApplyWindowInsetsOnce { insets ->
            // 显示位置：0:showInViewTop, 其他:showInViewBottom；"position" 优先于 "showInViewPosition"
            var alertPosition = (data["showInViewPosition"] as Number?)?.toInt() ?: 0
            (data["position"] as Number?)?.let { alertPosition = it.toInt() }
            // For example, position 0 passes the status bar's top inset as heightInset, while
            // position 1 or any other non-zero value passes the navigation bar's bottom inset.
            var value = if (alertPosition == 0) {
                insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            } else {
                insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            }
            // 获取要显示状态通知的父View（如果指定了tab，则尝试查找对应的View）
            val tab = data["tab"] as String?
            if (tab != null) {
                // 指定了tab时，底部显示不留边距
                if (alertPosition != 0) {
                    value = 0
                }
                // If no view is found for the tab, control falls through to the decor view with
                // the already adjusted inset. For example, a tab with position 1 and no matching
                // view shows at the bottom of the decor view with an inset of 0.
                val tabParentView = getTabParentView(activity, tab)
                if (tabParentView != null) {
                    showInView(tabParentView, style, data, value)
                    return@doOnApplyWindowInsetsOnce
                }
            }
            // 使用 Activity 的根视图
            val parentView = activity.window.decorView as ViewGroup
            showInView(parentView, style, data, value)
        }
    }

    /**
     * 显示登录错误提示
     * @param activity 当前的Activity
     * @param title 标题
     * @param subtitle 子标题
     * @param force 为 true 时附带重新登录的跳转链接
     */
    fun showSignInErrorAlert(
        activity: Activity,
        title: String,
        subtitle: String,
        force: Boolean = false
    ) {
        // When force is false, action_url stays null, so the alert carries no link.
        val actionUrl = if (force) "clover://inner_action/user_resign" else null
        CSLogHelper.debugLog(TAG) { "showSignInErrorAlert actionUrl:$actionUrl" }
        showErrorAlert(activity, title, subtitle, actionUrl)
    }
}
