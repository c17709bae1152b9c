package com.sensetime.ssidmobile.sdk.liveness;

/**
 * Queue runnable that holds a LivenessDetector; its run, receiving a detector argument too, is
 * implemented natively.
 */
public class ResetTask implements LivenessExecuteQueue.ILivenessRunnable {
    public final LivenessDetector detector;

    static {
        System.loadLibrary("llvmliveness");
    }

    public ResetTask(LivenessDetector detector) {
        this.detector = detector;
    }

    @Override
    public native void run(LivenessDetector detector);
}
