package com.sensetime.ssidmobile.sdk.liveness;

/**
 * Queue runnable carrying a LivenessDetector and the left, top, right and bottom edges of a
 * rectangle. The edges are stored as given, without any ordering or range check, for native run.
 */
public class DetectRectTask implements LivenessExecuteQueue.ILivenessRunnable {
    public final LivenessDetector detector;
    public final int left, top, right, bottom;

    static {
        System.loadLibrary("llvmliveness");
    }

    public DetectRectTask(LivenessDetector detector, int left, int top, int right, int bottom) {
        this.detector = detector;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public native void run(LivenessDetector detector);
}
