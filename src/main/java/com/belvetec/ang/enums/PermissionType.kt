/*
 * The runtime permissions the app may request, each tied to the SDK level from which Android makes
 * the app ask for it while running.
 */
package com.belvetec.ang.enums

import android.Manifest
import android.os.Build

enum class PermissionType(private val permission: String, private val minSdk: Int) {
    POST_NOTIFICATIONS(Manifest.permission.POST_NOTIFICATIONS, Build.VERSION_CODES.TIRAMISU);

    /**
     * The runtime permission to ask for, or null where this SDK grants it without asking.
     */
    fun getPermission(): String? = permission.takeIf { Build.VERSION.SDK_INT >= minSdk }
}
