/*
 * Logs a network state change using the state's string form, without the manager prefix.
 */
package com.calvotro.clover_app.preservable

import com.calvotro.clover_app.helpers.CSNetworkStateManager

internal class NetworkStateChangedLog(private val state: CSNetworkStateManager.NetworkState) : () -> String {
    override fun invoke(): String = "onNetworkStateChanged $state"
}
