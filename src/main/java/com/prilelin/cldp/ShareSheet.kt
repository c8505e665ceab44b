/*
 * Holds optional title and cancel texts, a style byte, and groups of items.
 */
package com.prilelin.cldp

data class ShareSheet(
    var `title`: kotlin.String?,
    var `cancel`: kotlin.String?,
    var `style`: kotlin.UByte,
    var `groups`: List<List<ShareSheetItem>>,
)
