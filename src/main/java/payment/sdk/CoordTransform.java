/*
 * Offsets latitude and longitude pairs through wgs84ToGcj02, which passes points outside a fixed
 * bounding box through unchanged and otherwise adds corrections from transformLat and
 * transformLng. Those corrections are scaled from degrees-like units to the local radii given by
 * semiMajorAxis and eccentricitySq, and the result is rounded to six decimals.
 */
package payment.sdk;

import java.util.Locale;

public class CoordTransform {

    public static double pi = 3.14159265358979324;
    public static double xPi = 52.35987755982988;
    public static double semiMajorAxis = 6378245.0;
    public static double eccentricitySq = 0.006693421622965943;

    /**
     * Formatting with Locale.US keeps a dot as the decimal separator, which Double.valueOf needs;
     * a comma-using default locale would make the parse throw. Example: 39.9087654321 becomes
     * 39.908765.
     */
    private static double roundTo6(double d) {
        return Double.valueOf(String.format(Locale.US, "%.6f", d));
    }

    /**
     * Takes longitude and latitude already shifted by the caller (lng - 105, lat - 35) and returns
     * a polynomial plus sine series used as the raw latitude correction.
     */
    public static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    public static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Returns a new two-element array, latitude first. Inside the box, magic is 1 - e² sin²(lat),
     * and the two divisions turn the raw corrections into angular offsets using the meridian and
     * parallel radii at that latitude.
     */
    public static double[] wgs84ToGcj02(double lat, double lng) {
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        } else {
            double dlat = transformLat(lng - 105.0, lat - 35.0);
            double dlng = transformLng(lng - 105.0, lat - 35.0);
            double radlat = lat / 180.0 * pi;
            double magic = Math.sin(radlat);
            magic = 1 - eccentricitySq * magic * magic;
            double sqrtmagic = Math.sqrt(magic);
            dlat = (dlat * 180.0) / ((semiMajorAxis * (1 - eccentricitySq)) / (magic * sqrtmagic) * pi);
            dlng = (dlng * 180.0) / (semiMajorAxis / sqrtmagic * Math.cos(radlat) * pi);
            return new double[]{roundTo6(lat + dlat), roundTo6(lng + dlng)};
        }
    }

    /**
     * Only a rectangular test: any point in the box counts as inside, whatever its real country.
     */
    public static boolean outOfChina(double lat, double lng) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

}
