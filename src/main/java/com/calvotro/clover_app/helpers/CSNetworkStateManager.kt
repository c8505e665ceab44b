/*
 * Tracks whether the device is on Wi-Fi, cellular or no network, and pushes changes to a single
 * registered listener. Construction registers a connectivity callback right away: when a network
 * becomes available it recomputes the state from the active network and forwards it, and when one
 * is lost it forwards NONE. The networkState property queries the system on every read, so
 * isAvailable, isCellular and isWifi reflect the current active network rather than a cached
 * value. Only one listener is kept, and setting another replaces it.
 */
package com.calvotro.clover_app.helpers

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat

class CSNetworkStateManager(val context: Application) : CSNetworkStateManagerInterface {
    enum class NetworkState {
        WIFI, CELLULAR, NONE
    }
    interface NetworkChangeListener {
        fun onNetworkStateChanged(networkState: NetworkState)
    }
    /**
     * Resolved on first use, which happens in the init block; the non-null assertion means
     * construction throws if the service is missing.
     */
    private val connectivityManager: ConnectivityManager by lazy {
        ContextCompat.getSystemService(
            context, ConnectivityManager::class.java
        )!!
    }
    /**
     * Stays null until setNetworkChangeListener is called, so notifyNetworkStateChanged drops any
     * callbacks that arrive before then.
     */
    private var listener: NetworkChangeListener? = null
    private var networkCallback: ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Uses the getter rather than the callback's Network argument, so the reported
                // state is whatever the system currently reports as the active network.
                val state = networkState
                Log.d(TAG, "Network Available: $state")
                notifyNetworkStateChanged(state)
            }
            override fun onLost(network: Network) {
                Log.d(TAG, "Network Unavailable")
                // Reports NONE without re-querying the active network.
                notifyNetworkStateChanged(NetworkState.NONE)
            }
        }
    init {
        // Before API 24 there is no default network callback, so listen for any internet-capable network
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager!!.registerDefaultNetworkCallback(networkCallback)
        } else {
            val builder = NetworkRequest.Builder()
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            connectivityManager!!.registerNetworkCallback(builder.build(), networkCallback)
        }
    }
    val networkState: NetworkState
        get() {
            try {
                val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                var retValue = NetworkState.NONE
                // On API 23+ the transport of the active network decides the state; Wi-Fi is
                // checked first, so a network with both Wi-Fi and cellular transports reports
                // WIFI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // With no active network, retValue stays NONE; missing capabilities return
                    // NONE straight from the getter.
                    connMgr.activeNetwork?.let { activeNetwork ->
                        val networkCapabilities = connMgr.getNetworkCapabilities(activeNetwork)
                            ?: return NetworkState.NONE
                        retValue = when {
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkState.WIFI
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkState.CELLULAR
                            else -> NetworkState.NONE
                        }
                    }
                } else {
                    // Older devices use the legacy network type; a null activeNetworkInfo gives a
                    // null type, which falls through to NONE.
                    val type = connMgr.activeNetworkInfo?.type
                    retValue = when (type) {
                        ConnectivityManager.TYPE_MOBILE -> NetworkState.CELLULAR
                        ConnectivityManager.TYPE_WIFI -> NetworkState.WIFI
                        else -> NetworkState.NONE
                    }
                }
                return retValue
            } catch (e: Exception) {
                // Any failure, including the cast, is logged and treated as no network.
                e.printStackTrace()
                return NetworkState.NONE
            }
        }
    /**
     * Stricter than isAvailable: on API 23+ the active network must both offer internet and be
     * validated, so an unvalidated network returns false even when networkState is WIFI or
     * CELLULAR. It uses the context passed in, not the one given to the constructor.
     */
    fun hasNetworkCapability(context: Context): Boolean {
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = cm.activeNetwork ?: return false
                val capabilities = cm.getNetworkCapabilities(network) ?: return false
                return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            } else {
                val networkInfo = cm.activeNetworkInfo
                // Comparing with true makes a null networkInfo yield false.
                return networkInfo?.isAvailable == true && networkInfo.isConnected == true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
    override fun isAvailable(): Boolean {
        return networkState != NetworkState.NONE
    }
    override fun isCellular(): Boolean {
        return networkState == NetworkState.CELLULAR
    }
    override fun isWifi(): Boolean {
        return networkState == NetworkState.WIFI
    }
    /**
     * The network callback also calls this; with no listener set, it does nothing.
     */
    override fun notifyNetworkStateChanged(networkState: NetworkState) {
        if (listener != null) {
            listener!!.onNetworkStateChanged(networkState)
        }
    }
    override fun setNetworkChangeListener(listener: NetworkChangeListener) {
        this.listener = listener
    }
    companion object {
        const val TAG = "CSNetworkStateManager"
    }
}
