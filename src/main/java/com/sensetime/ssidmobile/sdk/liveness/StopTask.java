package com.sensetime.ssidmobile.sdk.liveness;

/**
 * Queue runnable holding a LivenessDetector; run is native and also receives a detector argument.
 */
public class StopTask implements LivenessExecuteQueue.ILivenessRunnable {
    public final LivenessDetector detector;

    static {
        System.loadLibrary("llvmliveness");
    }

    public StopTask(LivenessDetector detector) {
        this.detector = detector;
    }

    @Override
    public native void run(LivenessDetector detector);
}
