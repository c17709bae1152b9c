/*
 * Wraps android Log: debug output, also reached through log, is gated by the public enabled flag,
 * while info and error, also reached through logError, always print.
 */
package com.dorvador.ofdview.tools;

import android.util.Log;

/** Log output of the OFD viewer; debug lines only while enabled. */
public class LogUtils {

    public static boolean enabled = true;

    public static void debug(String tag, String msg) {
        if (enabled) {
            // String.valueOf prints a null message as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }
}
