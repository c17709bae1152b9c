package com.renlelio.mkey.sof.utils;

import android.util.Log;

/** SDK log output. */
public class Logger2 {
    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
