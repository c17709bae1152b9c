/*
 * Derives a record number string by finding the file path of the installed APK through the
 * application info and passing it to SettingsHelper.format.
 */
package com.norroro.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.annotation.NonNull;

import xg.SettingsHelper;

public class RecordNumberUtil {

    /**
     * 通过 Context的getApplicationInfo获取apk的路径
     */
    public static String getNativeApkPath(@NonNull Context context) {
        // Stays null if the application info is missing or any Throwable is swallowed, so callers
        // must accept a null path.
        String sourceDir = null;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo == null) {
                return null;
            }
            sourceDir = appInfo.sourceDir;
        } catch (Throwable e) {
        }
        return sourceDir;
    }

    public static String getRecordNumber(Context ctx) {
        // A null path from getNativeApkPath is passed on to format unchanged.
        String path = getNativeApkPath(ctx.getApplicationContext());
        return SettingsHelper.format(path);
    }
}
