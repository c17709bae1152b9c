/*
 * Carries a dispatcher and an int index for a native run method. The class loads the llvmliveness
 * library when it initializes.
 */
package com.sensetime.ssidmobile.sdk.liveness;

public class IndexRunnable implements Runnable {
    static {
        System.loadLibrary("llvmliveness");
    }

    public final LivenessDispatcher dispatcher;
    public final int index;

    public IndexRunnable(LivenessDispatcher dispatcher, int index) {
        this.dispatcher = dispatcher;
        this.index = index;
    }

    @Override
    public native void run();
}
