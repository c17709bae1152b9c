/*
 * init must run first so that an application context is held. Without it, startLocation returns at
 * once and the callback never runs.
 */
package app.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import com.amap.api.location.AMapLocation

/**
 * One-shot location: the newest last-known fix of the device's providers, handed over as an
 * AMapLocation (error code 12 without the permission, 4 without any fix).
 */
object LocationUtil {

    private var appContext: Context? = null

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext
    }

    @SuppressLint("MissingPermission")
    @JvmStatic
    fun startLocation(callback: (AMapLocation) -> Unit) {
        val context = appContext ?: return
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val result = try {
            // Only enabled providers are asked, and providers with no last fix are dropped. The
            // fix with the largest time wins: gps at time 1000 and network at time 2000 gives the
            // network fix.
            manager.getProviders(true)
                .mapNotNull { manager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
                ?.let { AMapLocation(it) }
                ?: AMapLocation(LocationManager.GPS_PROVIDER).apply {
                    errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION
                    errorInfo = "no location fix"
                }
        } catch (e: SecurityException) {
            AMapLocation(LocationManager.GPS_PROVIDER).apply {
                errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION
                errorInfo = e.message
            }
        }
        // The callback runs on the caller's thread and is called once for each call made after
        // init.
        callback(result)
    }
}
