package com.sensetime.ssidmobile.sdk.liveness;

import com.sensetime.ssidmobile.sdk.TimerScheduler;

/**
 * Timeout callback holding a DestroyTask. This gives the chain timeout callback, then tick
 * callback, then runnable, then detector; onFinish is native.
 */
public class DestroyTaskCallback implements TimerScheduler.TimeoutCallback {
    public final DestroyTask task;

    static {
        System.loadLibrary("llvmliveness");
    }

    public DestroyTaskCallback(DestroyTask task) {
        this.task = task;
    }

    @Override
    public native void onFinish();
}
