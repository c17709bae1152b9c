package com.sensetime.ssidmobile.sdk.liveness;

import android.content.Context;

import com.sensetime.ssidmobile.sdk.liveness.model.config.DetectorConfig;

/**
 * Runnable bundling a LivenessDetector, its DetectorConfig and an Android Context. run takes no
 * arguments, so native code gets all three from these fields. The Context stays referenced for as
 * long as the task object is.
 */
public class InitTask implements Runnable {
    public final LivenessDetector detector;
    public final DetectorConfig config;
    public final Context context;

    static {
        System.loadLibrary("llvmliveness");
    }

    public InitTask(LivenessDetector detector, DetectorConfig config, Context context) {
        this.detector = detector;
        this.config = config;
        this.context = context;
    }

    @Override
    public native void run();
}
