// Stand-in for the Umeng share SDK's PlatformConfig (com.umeng.umsdk:share-core): keeps the platform keys the app registers.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

/**
 * Records the keys and file-provider authorities in static maps keyed "WEIXIN" or "QQ" and sets up
 * no platform.
 */
public class PlatformConfig {

    private static final Map<String, String[]> KEYS = new HashMap<>();
    private static final Map<String, String> FILE_PROVIDERS = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        KEYS.put("WEIXIN", new String[]{appId, appSecret});
    }

    public static void setWXFileProvider(String authority) {
        FILE_PROVIDERS.put("WEIXIN", authority);
    }

    public static void setQQZone(String appId, String appKey) {
        KEYS.put("QQ", new String[]{appId, appKey});
    }

    public static void setQQFileProvider(String authority) {
        FILE_PROVIDERS.put("QQ", authority);
    }

    public static String[] getKeys(String platform) {
        return KEYS.get(platform);
    }

    public static String getFileProvider(String platform) {
        return FILE_PROVIDERS.get(platform);
    }
}
