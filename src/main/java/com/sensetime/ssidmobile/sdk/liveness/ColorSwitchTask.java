/*
 * Queue runnable that keeps a LivenessDetector in a final field. Its run method, which also
 * receives a detector, is native code.
 */
package com.sensetime.ssidmobile.sdk.liveness;

public class ColorSwitchTask implements LivenessExecuteQueue.ILivenessRunnable {
    public final LivenessDetector detector;

    static {
        System.loadLibrary("llvmliveness");
    }

    public ColorSwitchTask(LivenessDetector detector) {
        this.detector = detector;
    }

    @Override
    public native void run(LivenessDetector detector);
}
