package com.sensetime.ssidmobile.sdk.liveness;

/**
 * Plain Runnable keeping a LivenessDetector. Its argument-free native run can reach the detector
 * only through this field.
 */
public class DetectorRunnable implements Runnable {
    public final LivenessDetector detector;

    static {
        System.loadLibrary("llvmliveness");
    }

    public DetectorRunnable(LivenessDetector detector) {
        this.detector = detector;
    }

    @Override
    public native void run();
}
