package app.location

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import com.blankj.utilcode.util.Utils

/** Whether the device's location service (GPS or network) is switched on. */
object GpsUtils {
    @JvmStatic
    fun isLocationEnabled(): Boolean {
        val manager = Utils.getApp().getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
        return LocationManagerCompat.isLocationEnabled(manager)
    }
}
