/*
 * Reads the connection mode from the "settings" preferences on every access. A missing value
 * counts as VPN mode, so VPN is the default.
 */
package com.belvetec.ang.handler

import android.content.Context
import com.belvetec.ang.AngApplication

object SettingsManager {
    const val PREF_MODE = "pref_mode"
    const val MODE_VPN = "VPN"

    /**
     * VPN mode routes the device through a VpnService interface; any other stored mode runs the core as a local
     * proxy alone.
     */
    val isVpnMode: Boolean
        get() = AngApplication.application.getSharedPreferences("settings", Context.MODE_PRIVATE)
            .getString(PREF_MODE, MODE_VPN) == MODE_VPN
}
