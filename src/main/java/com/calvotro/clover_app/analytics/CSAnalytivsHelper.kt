/*
 * Tags an event with an app target and a category and forwards it to CSAnalyticsManager.send.
 * logAppEvent and logWidgetEvent fix the target, and logErrorEvent also fixes the category to
 * CATEGORY_ERROR. @JvmOverloads gives Java callers versions without the value map.
 */
package com.calvotro.clover_app.analytics

const val TARGET_MAIN = "main"
const val TARGET_WIDGET = "widget"

@JvmOverloads
fun logWidgetEvent(category: String, eventName: String, label: String?, value: Map<String, String>? = null) {
    logEvent(TARGET_WIDGET, category, eventName, label, value)
}

@JvmOverloads
fun logAppEvent(category: String, eventName: String, label: String?, value: Map<String, String>? = null) {
    logEvent(TARGET_MAIN, category, eventName, label, value)
}

@JvmOverloads
fun logErrorEvent(eventName: String, label: String?, value: Map<String, String>? = null) {
    logAppEvent(CATEGORY_ERROR, eventName, label, value)
}

@JvmOverloads
fun logEvent(appTarget: String, category: String, eventName: String, label: String?, value: Map<String, String>? = null) {
    CSAnalyticsManager.send(appTarget, category, eventName, label, value)
}

const val CATEGORY_APP = "app"
const val CATEGORY_CLICK = "click"
const val CATEGORY_MARKET = "market"
const val CATEGORY_ERROR = "error"
const val CATEGORY_SHARE = "share"
const val CATEGORY_OPEN_URL = "open"
