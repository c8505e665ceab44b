/*
 * Each event is stamped on construction with a new random id, the session's id and app target, and
 * the creation time passed through millsToSeconds; build turns it into JSON.
 */
package com.calvotro.clover_app.analytics

import com.calvotro.clover_app.helpers.AppPackageHelper
import com.calvotro.clover_app.helpers.millsToSeconds
import com.google.gson.Gson

/**
 * One tracked event. Gson serializes the fields by name, as for CSAnalyticsSession; session_id ties
 * the event to the session sent beside it.
 */
class CSAnalyticsEvent(session: CSAnalyticsSession, val category: String, val event: String, val label: String?, val metadata: Map<String, String>?) {
    val event_id: String = AppPackageHelper.generateRandomId()
    val session_id = session.session_id
    val app_target = session.app_target
    val time = millsToSeconds(System.currentTimeMillis())

    /**
     * The session constructor parameter is not a property, so it is not serialized.
     */
    fun build(): String = Gson().toJson(this)
}
