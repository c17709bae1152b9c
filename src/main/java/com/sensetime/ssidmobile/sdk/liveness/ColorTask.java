/*
 * Holds a LivenessDetector for a queue runnable whose work is entirely native; the Java side only
 * stores the reference and loads the library.
 */
package com.sensetime.ssidmobile.sdk.liveness;

public class ColorTask implements LivenessExecuteQueue.ILivenessRunnable {
    public final LivenessDetector detector;

    static {
        System.loadLibrary("llvmliveness");
    }

    public ColorTask(LivenessDetector detector) {
        this.detector = detector;
    }

    @Override
    public native void run(LivenessDetector detector);
}
