/*
 * Carries a dispatcher and an int status for a native run method. The class loads the llvmliveness
 * library when it initializes.
 */
package com.sensetime.ssidmobile.sdk.liveness;

public class StatusRunnable implements Runnable {
    static {
        System.loadLibrary("llvmliveness");
    }

    public final LivenessDispatcher dispatcher;
    public final int status;

    public StatusRunnable(LivenessDispatcher dispatcher, int status) {
        this.dispatcher = dispatcher;
        this.status = status;
    }

    @Override
    public native void run();
}
