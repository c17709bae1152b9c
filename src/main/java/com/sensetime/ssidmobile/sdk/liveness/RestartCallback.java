package com.sensetime.ssidmobile.sdk.liveness;

import com.sensetime.ssidmobile.sdk.TimerScheduler;

/**
 * Timeout callback holding a RestartTask; its native onFinish reaches the restart work only
 * through this stored task.
 */
public class RestartCallback implements TimerScheduler.TimeoutCallback {
    public final RestartTask task;

    static {
        System.loadLibrary("llvmliveness");
    }

    public RestartCallback(RestartTask task) {
        this.task = task;
    }

    @Override
    public native void onFinish();
}
