/*
 * The base for activities, with a progress dialog and a permission helper. The dialog is built
 * lazily and cannot be cancelled. The permission launcher is created as a field initializer,
 * because result launchers must be registered before the activity starts. The callback waiting on
 * a request is kept in a field, and the launcher runs it only when the permission is granted.
 */
package com.belvetec.ang.ui

import android.content.pm.PackageManager
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.belvetec.ang.enums.PermissionType

open class BaseActivity : AppCompatActivity() {
    private var loadingDialog: AlertDialog? = null
    private var onPermissionGranted: (() -> Unit)? = null

    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) onPermissionGranted?.invoke()
        }

    fun showLoading() {
        // Built once and reused, so repeated calls show the same dialog instead of stacking new
        // ones.
        val dialog = loadingDialog ?: AlertDialog.Builder(this).setView(ProgressBar(this)).setCancelable(false)
            .create().also { loadingDialog = it }
        dialog.show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Runs [onGranted] when the permission is held or needs no asking on this SDK; else asks, and runs it once granted.
     */
    fun checkAndRequestPermission(permissionType: PermissionType, onGranted: () -> Unit) {
        val permission = permissionType.getPermission()
        if (permission == null ||
            ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
        ) {
            onGranted()
        } else {
            // Only the latest callback is kept, and a denial runs nothing, so the caller is never
            // told that the request was refused.
            onPermissionGranted = onGranted
            requestPermissionLauncher.launch(permission)
        }
    }
}
