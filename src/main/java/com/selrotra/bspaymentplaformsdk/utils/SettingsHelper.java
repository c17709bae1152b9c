package com.selrotra.bspaymentplaformsdk.utils;

import android.content.Context;

/** The application context, for SDK code that is handed none. */
public class SettingsHelper {
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
