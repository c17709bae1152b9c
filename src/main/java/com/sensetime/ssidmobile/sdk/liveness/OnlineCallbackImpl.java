package com.sensetime.ssidmobile.sdk.liveness;

/**
 * Implements OnlineCallback for one stored LivenessDetector; call passes the received bytes to
 * native code.
 */
public class OnlineCallbackImpl implements OnlineCallback {
    public final LivenessDetector detector;

    static {
        System.loadLibrary("llvmliveness");
    }

    public OnlineCallbackImpl(LivenessDetector detector) {
        this.detector = detector;
    }

    @Override
    public native void call(byte[] data);
}
