/*
 * Chooses the reflection installer from the running SDK level and, on some levels, falls back to
 * an older installer when the first attempt fails. Each installer puts the folder first in the
 * class loader's native search path. Exceptions from the last installer tried reach the caller.
 */
package com.norroro.sdk.util.sofority;

import android.os.Build;

import com.norroro.sdk.helper.log.LogLiteSdk;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

public class TinkerLoadLibrary {
    private static final String TAG = "Tinker.LoadLibrary";

    public static void installNativeLibraryPath(ClassLoader classLoader, File folder) throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        LogLiteSdk.e("installNativeLibraryPath start SDK:" + Build.VERSION.SDK_INT);
        // A null or missing folder is only logged and returns normally, so a caller cannot tell
        // this case from success.
        if (folder == null || !folder.exists()) {
            LogLiteSdk.e(TAG, "installNativeLibraryPath,\nfolder:" + folder + " is illegal");
            return;
        }
        // android o preview
        if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 && Build.VERSION.PREVIEW_SDK_INT != 0) ||
                (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)) {
            // On N_MR1 preview builds and later levels the V25 installer runs first; any Throwable
            // from it triggers the V23 installer, whose own exceptions propagate.
            try {
                TinkerLoadLibrary$V25.install(classLoader, folder);
            } catch (Throwable e) {
                LogLiteSdk.e(TAG, "installNativeLibraryPath, v25 fail, try to fallback to V23"
                        + "\n" + "sdk:" + Build.VERSION.SDK_INT + "\n" + "error:" + e.getMessage());
                TinkerLoadLibrary$V23.install(classLoader, folder);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From M up to N_MR1 non-preview, the V23 installer runs and falls back to the V14
            // installer.
            try {
                // for android 6.0+
                TinkerLoadLibrary$V23.install(classLoader, folder);
            } catch (Throwable e) {
                LogLiteSdk.e(TAG, "installNativeLibraryPath, v23 fail, try to fallback to V14"
                        + "\n" + "sdk:" + Build.VERSION.SDK_INT + "\n" + "error:" + e.getMessage());
                TinkerLoadLibrary$V14.install(classLoader, folder);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // for 4.x/5.x
            TinkerLoadLibrary$V14.install(classLoader, folder);
        } else {
            // for older platforms
            TinkerLoadLibrary$V4.install(classLoader, folder);
        }
    }
}
