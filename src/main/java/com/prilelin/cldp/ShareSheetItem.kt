/*
 * One entry in a ShareSheet group, with a required style and optional texts and values.
 */
package com.prilelin.cldp

data class ShareSheetItem(
    var `title`: kotlin.String?,
    var `icon`: kotlin.String?,
    var `style`: ShareSheetItemStyle,
    var `customStyle`: kotlin.String?,
    var `action`: ExternalValue?,
    var `info`: ExternalValue?,
)
