/*
 * A Hilt module that supplies connectivity pieces: the system ConnectivityManager, a request for
 * any network that reaches the internet, a request limited to VPN networks, and a cold Flow built
 * on the VPN request. The flow registers its callback when collection starts and unregisters it
 * when collection ends. Each collector therefore gets its own registration and receives
 * onAvailable for VPN networks that are already up.
 */
package com.belvetec.ang.mycode.utils.di

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.belvetec.ang.mycode.utils.NAMED_VPN
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

@Module
@InstallIn(SingletonComponent::class)
object CheckConnection {

    @Provides
    fun provideCM(@ApplicationContext context: Context): ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Any network that reaches the internet; NetworkChecker listens with it.
     */
    @Provides
    fun provideNR(): NetworkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .build()

    @Provides
    @Named(NAMED_VPN)
    fun provideNrVpn(): NetworkRequest = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
        .build()

    /**
     * Emits true when a VPN network comes up and false when it is lost.
     */
    @Provides
    fun provideCheckVpn(manager: ConnectivityManager, @Named(NAMED_VPN) request: NetworkRequest): Flow<Boolean> =
        callbackFlow {
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    // trySend does not suspend, so the callback thread is never blocked; if the
                    // channel's buffer is full, the value is dropped.
                    trySend(true)
                }

                override fun onLost(network: Network) {
                    trySend(false)
                }
            }
            manager.registerNetworkCallback(request, callback)
            // Keeps the flow open until the collector cancels, then removes the callback so the
            // registration does not outlive the collector.
            awaitClose { manager.unregisterNetworkCallback(callback) }
        }
}
