/*
 * Carries a dispatcher and an int mode for a native run method. The class loads the llvmliveness
 * library when it initializes.
 */
package com.sensetime.ssidmobile.sdk.liveness;

public class ModeRunnable implements Runnable {
    static {
        System.loadLibrary("llvmliveness");
    }

    public final LivenessDispatcher dispatcher;
    public final int mode;

    public ModeRunnable(LivenessDispatcher dispatcher, int mode) {
        this.dispatcher = dispatcher;
        this.mode = mode;
    }

    @Override
    public native void run();
}
