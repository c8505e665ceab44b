/*
 * Buffers analytics events and sessions as JSON strings keyed by id, stores them through
 * CSAppSharedPreferencesHelper, and uploads them via CSAnalyticsSessionManager. putEvent fills
 * in-memory wait maps. pushData loads stored data once, moves the wait maps into the saved maps
 * and storage, then sends at most 500 events with their sessions. Either callback deletes the ids
 * the manager returns and clears pushing. init must run before pushData, because context and the
 * callbacks are lateinit.
 */
package com.calvotro.clover_app.analytics

import android.app.Application
import com.calvotro.clover_app.helpers.CSAppSharedPreferencesHelper
import com.google.gson.JsonParser

//when push data success, session have or event have will be delete
object CSAnalyticsStore {

    lateinit var analyticsSessionManager: CSAnalyticsSessionManager
    lateinit var context: Application
    /**
     * Entries not yet written to storage; a repeated id overwrites the earlier JSON.
     */
    private val eventsWaitToSave: MutableMap<String, String> = mutableMapOf()
    private val sessionsWaitToSave: MutableMap<String, String> = mutableMapOf()
    val sessionsSaved: MutableMap<String, String> = mutableMapOf()
    val eventsSaved: MutableMap<String, String> = mutableMapOf()
    lateinit var onDeleteLocalData: (eventList: List<String>, sessionList: List<String>) -> Unit
    /**
     * Ensures storage is read into the saved maps only on the first push.
     */
    private var initFormLocal = false
    /**
     * Counts consecutive failed pushes; a success resets it to 0.
     */
    internal var failureTime = 0
    /**
     * Stays true from the send until either callback runs, and while it is true pushData returns
     * at once.
     */
    @Volatile
    var pushing = false

    internal fun deleteEventById(id: String) {
        CSAppSharedPreferencesHelper.deleteAnalyticsEvent(context, id)
        eventsSaved.remove(id)
    }

    internal fun deleteSessionById(id: String) {
        CSAppSharedPreferencesHelper.deleteAnalyticsSession(context, id)
        sessionsSaved.remove(id)
    }

    internal fun flushToLocal() {
        if (eventsWaitToSave.isNotEmpty()) {
            // Each entry is written to storage and mirrored in the saved map, so the saved maps
            // match what is stored.
            eventsWaitToSave.forEach {
                CSAppSharedPreferencesHelper.saveAnalyticsEvent(
                    context,
                    it.key,
                    it.value
                )
                eventsSaved[it.key] = it.value
            }
            eventsWaitToSave.clear()
        }

        if (sessionsWaitToSave.isNotEmpty()) {
            sessionsWaitToSave.forEach {
                CSAppSharedPreferencesHelper.saveAnalyticsSession(context, it.key, it.value)
                sessionsSaved[it.key] = it.value
            }
            sessionsWaitToSave.clear()
        }
    }

    private fun loadLocalData() {
        if (!initFormLocal) {
            initFormLocal = true
            eventsSaved.putAll(
                CSAppSharedPreferencesHelper.getAllAnalyticsEvent(
                    context
                )
            )
            sessionsSaved.putAll(
                CSAppSharedPreferencesHelper.getAllAnalyticsSession(
                    context
                )
            )
        }
    }

    fun init(context: Application, analyticsSessionManager: CSAnalyticsSessionManager) {
        this.context = context
        this.analyticsSessionManager = analyticsSessionManager
        onDeleteLocalData = { eventList, sessionList ->
            eventList.forEach {
                deleteEventById(it)
            }
            sessionList.forEach {
                deleteSessionById(it)
            }
        }
    }

    @Synchronized
    fun pushData(isForce: Boolean = false) {
        if (pushing) {
            return
        }

        // Unless forced, a push is skipped after four or more consecutive failures.
        if (!isForce && failureTime > 3) {
            return
        }

        loadLocalData()
        flushToLocal()

        // Caps the upload at 500, taken in map iteration order; with 650 saved events, 500 are
        // sent and 150 wait for a later push.
        val eventsSaveDirectly = if (eventsSaved.size > 500) {
            eventsSaved.entries
                .take(500)
                .associate { it.toPair() }
        } else {
            eventsSaved
        }

        // This branch tests the event count, so with 500 or fewer events every saved session is
        // sent, including sessions with no events.
        val sessionsSaveDirectly =  if (eventsSaved.size > 500) {
            // Only the sessions the sent events belong to.
            val sessionIds = eventsSaveDirectly.values.mapNotNull { JsonParser.parseString(it).asJsonObject.get("session_id")?.asString }.toSet()
            sessionsSaved.asSequence().filter { sessionIds.contains(it.key) }.associateBy({ it.key }, { it.value })
        } else {
            sessionsSaved
        }

        // Set just before the send, so calls made during the upload return early.
        pushing = true
        analyticsSessionManager.pushData(
            eventsSaveDirectly,
            sessionsSaveDirectly,
            { deleteEventList, deleteSessionList ->
                onDeleteLocalData(deleteEventList, deleteSessionList)
                // Flushing after the deletion stores events that were put while the upload was
                // running.
                flushToLocal()
                failureTime = 0
                pushing = false
            },
            { deleteEventList, deleteSessionList, containRetrierCode ->
                flushToLocal()
                // On failure, data is deleted only when the manager reports containRetrierCode;
                // otherwise it stays for a retry while failureTime grows.
                if (containRetrierCode) {
                    onDeleteLocalData(deleteEventList, deleteSessionList)
                }
                failureTime++
                pushing = false
            }
        )
    }

    /**
     * Both objects are built now, so the session JSON records the current duration. Later events
     * for the same session overwrite it with a newer copy. Nothing is stored until the next
     * pushData flush.
     */
    fun putEvent(event: CSAnalyticsEvent, session: CSAnalyticsSession) {
        val sessionString = session.build()
        val eventString = event.build()
        eventsWaitToSave[event.event_id] = eventString
        sessionsWaitToSave[session.session_id] = sessionString
    }
}
