package com.sensetime.ssidmobile.sdk.liveness;

/**
 * Plain Runnable with a stored LivenessDetector; its argument-free native run can reach the
 * detector only through this field.
 */
public class StopRunnable implements Runnable {
    public final LivenessDetector detector;

    static {
        System.loadLibrary("llvmliveness");
    }

    public StopRunnable(LivenessDetector detector) {
        this.detector = detector;
    }

    @Override
    public native void run();
}
