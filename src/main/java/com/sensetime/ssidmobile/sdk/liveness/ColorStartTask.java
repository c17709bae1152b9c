/*
 * Wraps a LivenessDetector as a queue runnable whose run is native, bound from the library that
 * the static block loads before any call.
 */
package com.sensetime.ssidmobile.sdk.liveness;

public class ColorStartTask implements LivenessExecuteQueue.ILivenessRunnable {
    public final LivenessDetector detector;

    static {
        System.loadLibrary("llvmliveness");
    }

    public ColorStartTask(LivenessDetector detector) {
        this.detector = detector;
    }

    @Override
    public native void run(LivenessDetector detector);
}
