/*
 * Turns a network state into a manager call: NONE pauses requests, WIFI or CELLULAR resumes them,
 * and other states do nothing.
 */
package com.calvotro.clover_app.preservable

import com.calvotro.clover_app.helpers.CSNetworkStateManager

class NetworkStateChangedAction(
    private val state: CSNetworkStateManager.NetworkState,
    private val manager: CSPreservableRequestManager
) {
    suspend fun run() {
        when (state) {
            CSNetworkStateManager.NetworkState.NONE -> {
                manager.pauseRequests()
            }
            // Wi-Fi and cellular are treated alike here.
            CSNetworkStateManager.NetworkState.WIFI, CSNetworkStateManager.NetworkState.CELLULAR -> {
                manager.resumeRequests()
            }
            else -> {
            }
        }
    }
}
