// Stand-in for the OX one-click login SDK's logger (to logcat).
package org.ox.sdk.log;

import android.util.Log;

public class Logger2 {
    public static boolean debugEnabled;

    public static void log(String msg) {
        Log.i("OxSdk", msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) Log.d(tag, msg);
    }
}
