/*
 * Process-wide settings held in public static fields with built-in defaults that any code can read
 * or overwrite. listeners is a copy-on-write list, so it can be iterated while it changes.
 */
package app.settings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppConfig {
    public static String appId = "";
    public static String channelId = "";
    public static String baseUrl = "";
    public static int maxCacheBytes = 190000;
    public static String token = "";
    public static int timeoutMillis = 180;
    public static int lastStatus = -1;
    public static int lastCode = -1;
    public static List<Object> listeners = new CopyOnWriteArrayList<>();
    public static int maxRetries = 5;
    public static int pageSize = 65;
    public static boolean debugMode = false;
}
