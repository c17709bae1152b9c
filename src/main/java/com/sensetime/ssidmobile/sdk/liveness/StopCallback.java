package com.sensetime.ssidmobile.sdk.liveness;

import com.sensetime.ssidmobile.sdk.TimerScheduler;

/**
 * Timeout callback holding a StopRunnable, giving the chain callback, then runnable, then
 * detector; onFinish is native.
 */
public class StopCallback implements TimerScheduler.TimeoutCallback {
    public final StopRunnable runnable;

    static {
        System.loadLibrary("llvmliveness");
    }

    public StopCallback(StopRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public native void onFinish();
}
