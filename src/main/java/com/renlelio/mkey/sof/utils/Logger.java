/*
 * A static facade over android.util.Log, controlled by one global enabled flag that every call
 * checks. The single instance holds no state. The short aliases (d, i, e) and logWithTag forward
 * to the matching level, and log without a tag uses the fixed default tag.
 */
package com.renlelio.mkey.sof.utils;

import android.util.Log;

/**
 * Static logger shared by the app, the account library and the SDKs: every level goes to
 * android.util.Log under the caller's tag.
 */
public final class Logger {

    private static final String DEFAULT_TAG = "Logger2";
    private static final Logger INSTANCE = new Logger();
    /**
     * Starts true. init sets it back to true, and setEnabled switches it for every caller in the
     * process.
     */
    private static boolean enabled = true;

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    public static void init() {
        enabled = true;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void log(String message) {
        log(DEFAULT_TAG, message);
    }

    public static void log(String tag, String message) {
        // String.valueOf turns a null message into the text "null". This is the same info level
        // that info uses.
        if (enabled) Log.i(tag, String.valueOf(message));
    }

    public static void logWithTag(String tag, String message) {
        log(tag, message);
    }

    public static void debug(String tag, String message) {
        if (enabled) Log.d(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void info(String tag, String message) {
        if (enabled) Log.i(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        info(tag, message);
    }

    public static void error(String tag, String message) {
        if (enabled) Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable throwable) {
        if (enabled) Log.e(tag, String.valueOf(message), throwable);
    }

    public static void e(String tag, String message) {
        error(tag, message);
    }
}
