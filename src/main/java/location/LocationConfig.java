/*
 * Keeps process-wide location settings in static state. An on/off flag and a callback are stored
 * here and read back through the getters. Other setters pass the API key and the trace, Wi-Fi and
 * GPS flags straight on to static methods of other classes.
 */
package location;

import android.content.Context;

import com.loc.k0_2;
import com.loc.m0_2;
import com.loc.n0_2;

/**
 * 定位全局配置
 */
public class LocationConfig {
    /**
     * Defaults to true, so location stays on until setEnabled(false) is called.
     */
    private static boolean enabled = true;
    private static LocationCallback callback;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        LocationConfig.enabled = enabled;
    }

    /**
     * Null until setCallback runs.
     */
    public static LocationCallback getCallback() {
        return callback;
    }

    /**
     * 设置callback
     */
    public static void setCallback(LocationCallback callback) {
        LocationConfig.callback = callback;
    }

    /**
     * 设置API key
     */
    public static void setApiKey(String ky) {
        k0_2.b(ky);
    }

    /**
     * 设置定位轨迹功能
     *
     * @param isClient 是否开启
     */
    public static void setTraceEnabled(boolean isClient) {
        n0_2.a(isClient);
    }

    /**
     * 设置是否开启Wifi定位
     *
     * @param wifi    是否开启
     */
    public static void setWifiEnabled(Context context, boolean wifi) {
        m0_2.b(wifi);
    }

    /**
     * 设置定位结果中是否返回GPS信息
     *
     * @param gpsFlag 是否返回GPS信息
     */
    public static void setGpsEnabled(Context context, boolean gpsFlag) {
        m0_2.a(gpsFlag);
    }


}
