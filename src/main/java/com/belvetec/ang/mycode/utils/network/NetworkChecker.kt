/*
 * Exposes network availability as a Boolean flow. checkNetwork registers this object as a
 * connectivity callback and seeds the state from the active network; onAvailable and onLost then
 * keep updating the same state from a set of connected networks.
 */
package com.belvetec.ang.mycode.utils.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onCompletion

class NetworkChecker @Inject constructor(
    private val manager: ConnectivityManager,
    private val request: NetworkRequest,
    ) : ConnectivityManager.NetworkCallback() {
    /**
     * Being a StateFlow, it drops repeated equal values, so collectors only see changes between
     * true and false.
     */
    private val isNetworkAvailable = MutableStateFlow(false)
    private val networks = mutableSetOf<Network>()
    /**
     * A StateFlow never completes on its own, so this completion hook fires only when collection
     * is cancelled or fails.
     */
    private val availability = isNetworkAvailable.onCompletion { manager.unregisterNetworkCallback(this@NetworkChecker) }

    fun checkNetwork(): Flow<Boolean> {
        // Registering before reading the active network means changes after this snapshot still
        // reach the flow. The callback is unregistered when its collector stops.
        manager.registerNetworkCallback(request, this)
        val network = manager.activeNetwork
        if (network == null) {
            isNetworkAvailable.value = false
            return availability
        }
        val capabilities = manager.getNetworkCapabilities(network)
        if (capabilities == null) {
            isNetworkAvailable.value = false
            return availability
        }
        // Only Wi-Fi or cellular transport counts; an active network with only Ethernet transport
        // seeds false.
        isNetworkAvailable.value =
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_CELLULAR
            )
        return availability
    }

    override fun onAvailable(network: Network) {
        networks.add(network)
        isNetworkAvailable.value = true
    }

    /**
     * False only once no matching network stays connected.
     */
    override fun onLost(network: Network) {
        networks.remove(network)
        isNetworkAvailable.value = networks.isNotEmpty()
    }
}
