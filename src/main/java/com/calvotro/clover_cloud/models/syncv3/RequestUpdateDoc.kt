/*
 * Bundles a mutable list of sync documents with an optional map of string metadata.
 */
package com.calvotro.clover_cloud.models.syncv3

data class RequestUpdateDoc(
    var docs: MutableList<CSSyncV3DocModel>,
    var meta: MutableMap<String, String>? = null
)
