/*
 * Pairs a result value with an optional context, both held as ExternalValue.
 */
package com.prilelin.cldp

data class ScriptResult(
    var `value`: ExternalValue,
    var `context`: ExternalValue?,
)
