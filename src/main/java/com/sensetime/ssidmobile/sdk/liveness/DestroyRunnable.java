/*
 * Plain Runnable holding a LivenessDetector. Its native run takes no arguments, so this field is
 * the only detector the object supplies.
 */
package com.sensetime.ssidmobile.sdk.liveness;

public class DestroyRunnable implements Runnable {
    public final LivenessDetector detector;

    static {
        System.loadLibrary("llvmliveness");
    }

    public DestroyRunnable(LivenessDetector detector) {
        this.detector = detector;
    }

    @Override
    public native void run();
}
