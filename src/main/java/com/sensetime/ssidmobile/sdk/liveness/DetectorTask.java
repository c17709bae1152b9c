package com.sensetime.ssidmobile.sdk.liveness;

/**
 * Queue runnable holding a LivenessDetector; run is native and receives a detector argument
 * besides the stored one.
 */
public class DetectorTask implements LivenessExecuteQueue.ILivenessRunnable {
    public final LivenessDetector detector;

    static {
        System.loadLibrary("llvmliveness");
    }

    public DetectorTask(LivenessDetector detector) {
        this.detector = detector;
    }

    @Override
    public native void run(LivenessDetector detector);
}
