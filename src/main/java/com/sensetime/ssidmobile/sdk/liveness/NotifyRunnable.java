/*
 * Carries only a dispatcher for a native run method. The class loads llvmliveness when it
 * initializes.
 */
package com.sensetime.ssidmobile.sdk.liveness;

public class NotifyRunnable implements Runnable {
    static {
        System.loadLibrary("llvmliveness");
    }

    public final LivenessDispatcher dispatcher;

    public NotifyRunnable(LivenessDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public native void run();
}
