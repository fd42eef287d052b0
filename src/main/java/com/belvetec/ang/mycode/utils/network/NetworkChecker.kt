package com.belvetec.ang.mycode.utils.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

class NetworkChecker @Inject constructor(
    private val manager: ConnectivityManager,
    private val request: NetworkRequest,
    ) : ConnectivityManager.NetworkCallback() {
    private var capabilities: NetworkCapabilities? = null
    private val isNetworkAvailable = MutableStateFlow(false)

    fun checkNetwork(): MutableStateFlow<Boolean> {
        // Registering before reading the active network means changes after this snapshot still
        // reach the flow.
        manager.registerNetworkCallback(request, this)
        val mNetwork = manager.activeNetwork
        if (mNetwork == null) {
            isNetworkAvailable.value = false
            return isNetworkAvailable
        }
        capabilities = manager.getNetworkCapabilities(mNetwork)
        if (capabilities == null) {
            isNetworkAvailable.value = false
            return isNetworkAvailable
        }
        // Only Wi-Fi or cellular counts here, while onAvailable sets true for any network matching
        // the request.
        isNetworkAvailable.value =
            capabilities!!.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities!!.hasTransport(
                NetworkCapabilities.TRANSPORT_CELLULAR
            )
        return isNetworkAvailable
    }

    override fun onAvailable(network: Network) {
        isNetworkAvailable.value = true
    }

    /**
     * Any lost network sets false, even if another matching one stays connected.
     */
    override fun onLost(network: Network) {
        isNetworkAvailable.value = false
    }
}
