package com.sensetime.ssidmobile.sdk.liveness;

import com.sensetime.ssidmobile.sdk.TimerScheduler;

/**
 * Timer tick callback that wraps a DestroyRunnable. onTick, which receives the interval, and
 * onFinish are both native, so the Java side only stores the runnable.
 */
public class DestroyTask implements TimerScheduler.TickCallback {
    public final DestroyRunnable runnable;

    static {
        System.loadLibrary("llvmliveness");
    }

    public DestroyTask(DestroyRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public native void onFinish();

    @Override
    public native void onTick(long interval);
}
