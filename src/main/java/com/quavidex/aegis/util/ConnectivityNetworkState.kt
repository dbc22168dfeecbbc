/*
 * Reports connected only when the active network's capabilities include VPN transport; no active
 * network or missing capabilities yields false.
 */
package com.quavidex.aegis.util

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class ConnectivityNetworkState(private val connectivityManager: ConnectivityManager) : NetworkState {
    override fun isConnected() = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.hasTransport(
        NetworkCapabilities.TRANSPORT_VPN
    ) == true
}
