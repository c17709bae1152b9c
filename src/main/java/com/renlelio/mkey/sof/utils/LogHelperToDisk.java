package com.renlelio.mkey.sof.utils;

/** Device call trace; written to the log, optionally with the caller's stack. */
public class LogHelperToDisk {
    public static void recordLog(String tag, Throwable e, String msg, boolean withStack) {
        Logger.error(tag, msg);
        if (withStack && e != null) {
            Logger.error(tag, android.util.Log.getStackTraceString(e));
        }
    }
}
