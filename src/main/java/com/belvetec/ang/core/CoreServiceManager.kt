/*
 * The front door to CoreVpnService. It builds the core's JSON config from the selected stored
 * server and starts the service with that config as an extra. It then talks to the service and the
 * rest of the app through broadcasts limited to this package. ACTION_STOP goes to the service's
 * receiver, and ACTION_STATE carries EXTRA_RUNNING back to listeners such as MainViewModel.
 */
package com.belvetec.ang.core

import android.content.Context
import android.content.Intent
import com.belvetec.ang.handler.MmkvManager
import com.belvetec.ang.handler.ProfileItem
import com.google.gson.Gson

object CoreServiceManager {
    const val ACTION_STATE = "com.belvetec.ang.action.STATE"
    const val ACTION_STOP = "com.belvetec.ang.action.STOP"
    const val EXTRA_RUNNING = "running"
    const val EXTRA_CONFIG = "config"
    private const val LOCAL_PROXY_PORT = 10808

    /**
     * Starts the service with the selected server; false when no server is selected.
     */
    fun startVService(context: Context): Boolean {
        // This is null when no server is selected or when the stored profile of the selected id no
        // longer decodes; both cases return false and start nothing.
        val profile = MmkvManager.getSelectServer()?.let { MmkvManager.decodeServerConfig(it) } ?: return false
        context.startService(Intent(context, CoreVpnService::class.java).putExtra(EXTRA_CONFIG, buildConfig(profile)))
        return true
    }

    /**
     * Asks a running service to stop; nothing happens when none runs.
     */
    fun stopVService(context: Context) {
        // setPackage keeps the broadcast inside this app, which the service's receiver needs
        // because it is registered as not exported.
        context.sendBroadcast(Intent(ACTION_STOP).setPackage(context.packageName))
    }

    /**
     * The core's config: a local SOCKS inbound and one outbound to the server, with its link's parameters.
     */
    fun buildConfig(profile: ProfileItem): String = Gson().toJson(
        mapOf(
            "inbounds" to listOf(mapOf("protocol" to "socks", "listen" to "127.0.0.1", "port" to LOCAL_PROXY_PORT)),
            "outbounds" to listOf(
                mapOf(
                    "protocol" to profile.protocol,
                    "address" to profile.address,
                    "port" to profile.port,
                    "id" to profile.id,
                    "params" to profile.params
                )
            )
        )
    )

    /**
     * Tells the app whether the core runs (MainViewModel listens).
     */
    fun sendState(context: Context, running: Boolean) {
        // Every outcome of the service ends here: true after a successful start, false after any
        // stop or failed start.
        context.sendBroadcast(Intent(ACTION_STATE).setPackage(context.packageName).putExtra(EXTRA_RUNNING, running))
    }
}
