/*
 * Requests Android runtime permissions through a builder-style singleton. permission() and
 * callback() store the list and listener in shared object state. request() then asks only for
 * those not yet granted. The host activity must pass its permission result to
 * onRequestPermissionsResult, which sorts the outcome and reports it to the stored callback.
 * Because this state lives in the object, each new chain replaces the previous list and listener.
 */
package com.lib.mztiam.utils

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtils {

    /**
     * permanentlyDenied is the subset of denied permissions for which the system reports that no
     * rationale should be shown.
     */
    interface FullCallback {
        fun onGranted(granted: List<String>)
        fun onDenied(permanentlyDenied: List<String>, denied: List<String>)
    }

    private var permissions: Array<out String>? = null

    private var fullCallback: FullCallback? = null

    @JvmStatic
    fun permission(vararg permissions: String): PermissionUtils = apply {
        this.permissions = permissions
    }

    fun callback(callback: FullCallback): PermissionUtils = apply {
        this.fullCallback = callback
    }

    @JvmStatic
    fun request(activity: Activity) {
        // Without an earlier permission() call, nothing is requested and no callback fires.
        val permissions = this.permissions ?: return
        val deniedPermissions = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_DENIED
        }
        if (deniedPermissions.isEmpty()) {
            // When every permission is already granted, no system dialog appears and the callback
            // receives the whole requested list.
            fullCallback?.onGranted(permissions.toList())
        } else {
            // Request code 1 must match the check in onRequestPermissionsResult, or the result is
            // ignored.
            ActivityCompat.requestPermissions(activity, deniedPermissions.toTypedArray(), 1)
        }
    }

    fun launchAppDetailsSettings(activity: Activity) {
        // Opens this app's system details screen, identified by a package URI built from the
        // activity's package name.
        val intent =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
                Uri.fromParts(
                    "package",
                    activity.packageName,
                    null
                )
            )
        activity.startActivity(intent)
    }

    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 1) {
            val granted = mutableListOf<String>()
            val denied = mutableListOf<String>()
            for (i in permissions.indices) {
                // grantResults is read at the same index as permissions, so each result belongs to
                // the permission beside it.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i])
                } else {
                    denied.add(permissions[i])
                }
            }
            if (denied.isEmpty()) {
                fullCallback?.onGranted(granted)
            } else {
                fullCallback?.onDenied(
                    denied.filter {
                        !ActivityCompat.shouldShowRequestPermissionRationale(
                            activity, it
                        )
                    }, denied
                )
            }
        }
    }
}
