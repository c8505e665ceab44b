/*
 * pushData returns nothing; results come back only through the two callbacks, whose id lists tell
 * the caller which stored entries to delete.
 */
package com.calvotro.clover_app.analytics

/**
 * Sends stored events and sessions (id to JSON) somewhere. onSuccess gets the ids that were
 * taken and may be deleted; onFailure gets the ids sent and whether they must be dropped anyway
 * (the server refused them for good).
 */
interface CSAnalyticsSessionManager {
    fun pushData(
        eventData: Map<String, String>,
        sessionData: Map<String, String>,
        onSuccess: (List<String>, List<String>) -> Unit,
        onFailure: (List<String>, List<String>, Boolean) -> Unit
    )
}
