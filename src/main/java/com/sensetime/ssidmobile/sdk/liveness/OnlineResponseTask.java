package com.sensetime.ssidmobile.sdk.liveness;

/**
 * Queue runnable pairing an OnlineCallbackImpl with a response byte array. The array is kept as
 * passed, not copied, so later changes by the caller remain visible.
 */
public class OnlineResponseTask implements LivenessExecuteQueue.ILivenessRunnable {
    public final OnlineCallbackImpl callback;
    public final byte[] bytes;

    static {
        System.loadLibrary("llvmliveness");
    }

    public OnlineResponseTask(OnlineCallbackImpl callback, byte[] bytes) {
        this.callback = callback;
        this.bytes = bytes;
    }

    @Override
    public native void run(LivenessDetector detector);
}
