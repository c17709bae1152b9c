package com.sensetime.ssidmobile.sdk.liveness;

import com.sensetime.ssidmobile.sdk.TimerScheduler;

/**
 * Timeout callback that keeps an InputTask reference. onFinish is native, and this stored task is
 * its only link to the detector.
 */
public class InputCallbackA implements TimerScheduler.TimeoutCallback {
    public final InputTask task;

    static {
        System.loadLibrary("llvmliveness");
    }

    public InputCallbackA(InputTask task) {
        this.task = task;
    }

    @Override
    public native void onFinish();
}
