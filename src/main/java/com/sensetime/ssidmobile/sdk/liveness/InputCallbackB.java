package com.sensetime.ssidmobile.sdk.liveness;

import com.sensetime.ssidmobile.sdk.TimerScheduler;

/**
 * Timeout callback holding an InputTask. Its Java matches InputCallbackA and InputCallbackC, so
 * only native onFinish can tell them apart.
 */
public class InputCallbackB implements TimerScheduler.TimeoutCallback {
    public final InputTask task;

    static {
        System.loadLibrary("llvmliveness");
    }

    public InputCallbackB(InputTask task) {
        this.task = task;
    }

    @Override
    public native void onFinish();
}
