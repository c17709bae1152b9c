package com.sensetime.ssidmobile.sdk.liveness;

/**
 * Queue runnable holding a LivenessDetector; its run, implemented natively, receives a detector
 * argument as well.
 */
public class InputTask implements LivenessExecuteQueue.ILivenessRunnable {
    public final LivenessDetector detector;

    static {
        System.loadLibrary("llvmliveness");
    }

    public InputTask(LivenessDetector detector) {
        this.detector = detector;
    }

    @Override
    public native void run(LivenessDetector detector);
}
