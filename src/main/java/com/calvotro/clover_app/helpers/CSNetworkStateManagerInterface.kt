/*
 * Lets network users depend on these queries and callbacks instead of the system-backed class, so
 * another implementation can stand in for it.
 */
package com.calvotro.clover_app.helpers

/**
 * Network state as the preservable queue and the cloud page platform read it;
 * CSNetworkStateManager is the system-backed implementation.
 */
interface CSNetworkStateManagerInterface {
    fun isAvailable(): Boolean
    fun isCellular(): Boolean
    fun isWifi(): Boolean
    fun notifyNetworkStateChanged(networkState: CSNetworkStateManager.NetworkState)
    fun setNetworkChangeListener(listener: CSNetworkStateManager.NetworkChangeListener)
}
