package com.sensetime.ssidmobile.sdk.liveness;

import com.sensetime.ssidmobile.sdk.TimerScheduler;

/**
 * Timeout callback storing an InputTask for its native onFinish; the task's own detector field
 * links it to the detector.
 */
public class InputCallbackC implements TimerScheduler.TimeoutCallback {
    public final InputTask task;

    static {
        System.loadLibrary("llvmliveness");
    }

    public InputCallbackC(InputTask task) {
        this.task = task;
    }

    @Override
    public native void onFinish();
}
