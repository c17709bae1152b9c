package com.sensetime.ssidmobile.sdk.liveness;

/**
 * Queue runnable carrying a LivenessDetector and an output string. Both are stored unchanged, with
 * no null or empty check, for the native run.
 */
public class SetOutputTask implements LivenessExecuteQueue.ILivenessRunnable {
    public final LivenessDetector detector;
    public final String output;

    static {
        System.loadLibrary("llvmliveness");
    }

    public SetOutputTask(LivenessDetector detector, String output) {
        this.detector = detector;
        this.output = output;
    }

    @Override
    public native void run(LivenessDetector detector);
}
