package app.location

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Converts GCJ-02 coordinates (what the location SDK reports) to WGS-84 and to Baidu's BD-09.
 * Each result is [latitude, longitude].
 */
object CoordTransform {
    private const val X_PI = Math.PI * 3000.0 / 180.0

    @JvmStatic
    fun gcj02_To_Gps84(lat: Double, lon: Double): DoubleArray {
        val shift = payment.sdk.CoordTransform.wgs84ToGcj02(lat, lon)
        return doubleArrayOf(lat * 2 - shift[0], lon * 2 - shift[1])
    }

    @JvmStatic
    fun gcj02_To_Bd09ll(lat: Double, lon: Double): DoubleArray {
        val z = sqrt(lon * lon + lat * lat) + 0.00002 * sin(lat * X_PI)
        val theta = atan2(lat, lon) + 0.000003 * cos(lon * X_PI)
        return doubleArrayOf(z * sin(theta) + 0.006, z * cos(theta) + 0.0065)
    }
}
