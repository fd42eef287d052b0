/*
 * A service that owns one core run at a time. Each start command first releases the previous run.
 * In VPN mode it then establishes a tun interface, and it starts the core with the config extra
 * and the tun's fd. A successful start and every stop are reported through
 * CoreServiceManager.sendState. A stop can come from the ACTION_STOP broadcast, from the system
 * revoking the VPN, or from a failed start.
 */
package com.belvetec.ang.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.VpnService
import android.os.ParcelFileDescriptor
import androidx.core.content.ContextCompat
import com.belvetec.ang.R
import com.belvetec.ang.handler.SettingsManager
import java.net.InetAddress

/**
 * Runs the core: in VPN mode behind an interface that VpnService.Builder brings up, in proxy mode alone.
 */
class CoreVpnService : VpnService() {
    private var tun: ParcelFileDescriptor? = null

    private val stopReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = stopCore()
    }

    override fun onCreate() {
        super.onCreate()
        ContextCompat.registerReceiver(
            this, stopReceiver, IntentFilter(CoreServiceManager.ACTION_STOP), ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val config = intent?.getStringExtra(CoreServiceManager.EXTRA_CONFIG)
        // Releasing first means that a restart with another server stops the old core and closes
        // its tun before anything new is built.
        release()
        if (SettingsManager.isVpnMode && config != null) {
            tun = Builder()
                .setSession(getString(R.string.app_name))
                .setMtu(1500)
                .addAddress(InetAddress.getByName("10.10.14.1"), 30)
                .addRoute(InetAddress.getByName("0.0.0.0"), 0)
                .establish()
        }
        // establish() returns null when the VPN cannot be set up (for example, when permission was
        // not granted), and in VPN mode that fails the start. In proxy mode a missing tun is
        // expected.
        val vpnReady = !SettingsManager.isVpnMode || tun != null
        // In proxy mode the core receives -1 as the fd, because there is no tun to hand over.
        if (config != null && vpnReady && CoreNativeManager.startCore(config, tun?.fd ?: -1)) {
            CoreServiceManager.sendState(this, true)
        } else {
            stopCore()
        }
        // Not sticky: the system will not recreate the service after it is killed, so it never
        // comes back without its config extra.
        return START_NOT_STICKY
    }

    override fun onRevoke() = stopCore()

    override fun onDestroy() {
        unregisterReceiver(stopReceiver)
        release()
        super.onDestroy()
    }

    /**
     * Shared by restart and stop. Closing the tun after the core stops means the core never holds
     * a closed fd, and clearing the field keeps a second close from happening.
     */
    private fun release() {
        CoreNativeManager.stopCore()
        tun?.close()
        tun = null
    }

    private fun stopCore() {
        release()
        CoreServiceManager.sendState(this, false)
        stopSelf()
    }
}
