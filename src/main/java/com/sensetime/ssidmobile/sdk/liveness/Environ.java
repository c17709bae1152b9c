/*
 * Wraps environment-check calls, all of them native in llvmliveness. init and deinit are static
 * synchronized, so calls to them from different threads run one at a time. The device-info getters
 * are private and have no Java callers in this class.
 */
package com.sensetime.ssidmobile.sdk.liveness;

import android.content.Context;

/**
 * 环境检查
 */
public final class Environ {
    static {
        System.loadLibrary("llvmliveness");
    }

    private static int sOnce = 0;

    // 初始化环境检查（线程安全）
    public static synchronized native void init();

    // 反初始化（线程安全）
    public static synchronized native void deinit();

    public static native void nativeSetLogger(OnLogsListener onLogsListener);

    private static native String getMachineSerialNumber();

    private static native String getHardwareInfo();

    private static native String getAndroidId(Context context);

    private static native void nativeInit();

    private static native void nativeDeinit();
}
