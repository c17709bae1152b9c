/*
 * Builds a small JSON string from the newest last-known fix across the enabled location providers.
 */
package payment.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** Last known device position as JSON {"latitude","longitude"}, or "{}" when none. */
public class LocationInfoProvider {
    /**
     * The caller must already hold location permission; the lint check is only suppressed here.
     */
    @SuppressLint("MissingPermission")
    public static String getLocationInfo(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            Location l = lm.getLastKnownLocation(provider);
            // The fix with the latest timestamp wins. For example, a network fix at time 200
            // replaces a GPS fix at time 100.
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        if (best == null) return "{}";
        return "{\"latitude\":" + best.getLatitude() + ",\"longitude\":" + best.getLongitude() + "}";
    }
}
