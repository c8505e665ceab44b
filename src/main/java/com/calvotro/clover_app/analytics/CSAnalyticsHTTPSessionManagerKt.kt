/*
 * Builds the request JSON by hand: event values, then session values, are inserted verbatim as
 * already-serialised JSON, comma-joined, followed by a timestamp field.
 */
package com.calvotro.clover_app.analytics

import com.calvotro.clover_app.helpers.getCurrentSystemTimeAsSyncFormat

fun generateRequestString(
    eventData: Map<String, String>,
    sessionData: Map<String, String>
): String {
    val input = StringBuilder("")
    input.append("{\"events\": [")
    eventData.values.forEach {
        input.append(it)
        input.append(",")
    }
    // Removes the trailing comma; for example, values A and B give [A,B].
    input.deleteCharAt(input.length - 1)
    input.append("],")
    input.append("\"sessions\": [")
    sessionData.values.forEach {
        input.append(it)
        input.append(",")
    }
    input.deleteCharAt(input.length - 1)
    input.append(
        """],"timestamp": "${getCurrentSystemTimeAsSyncFormat()}"}""".trimIndent()
    )
    return input.toString()
}
