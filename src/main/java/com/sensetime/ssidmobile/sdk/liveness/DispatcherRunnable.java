/*
 * Carries only a dispatcher for a native run method. The llvmliveness library loads when the class
 * initializes.
 */
package com.sensetime.ssidmobile.sdk.liveness;

public class DispatcherRunnable implements Runnable {
    static {
        System.loadLibrary("llvmliveness");
    }

    public final LivenessDispatcher dispatcher;

    public DispatcherRunnable(LivenessDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public native void run();
}
