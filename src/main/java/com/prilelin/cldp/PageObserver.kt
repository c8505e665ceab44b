/*
 * Callback interface for page loading and change events, which the library reaches through
 * ForeignCallback handles.
 */
package com.prilelin.cldp

/**
 * Told when a page loads from the network and when its cells change.
 */
interface PageObserver {

    fun pageBeginLoadingFromNetwork(`pageId`: String)

    fun pageEndLoadingFromNetwork(`pageId`: String,`success`: Boolean)

    fun pageUpdated(`pageId`: String,`isFullUpdate`: Boolean,`changes`: List<CellChange>?)

}
