/*
 * send stamps a new event with the session at call time and hands it to CSAnalyticsStore;
 * @JvmOverloads gives Java a send without metadata, which passes null.
 */
package com.calvotro.clover_app.analytics

/**
 * Records the events of one app target (main, widget) into the store, under its session.
 */
class CSAnalyticsTracker(private val session: CSAnalyticsSession) {

    @JvmOverloads
    fun send(category: String, event: String, label: String?, metadata: Map<String, String>? = null) {
        CSAnalyticsStore.putEvent(CSAnalyticsEvent(session, category, event, label, metadata), session)
    }

    fun updateSession() {
        session.updateSession()
    }
}
