/*
 * Carries a dispatcher and three ints for a native run method. The fields are only named by
 * position, and their order must match the constructor arguments. The class loads llvmliveness
 * when it initializes.
 */
package com.sensetime.ssidmobile.sdk.liveness;

public class TripleIntRunnable implements Runnable {
    static {
        System.loadLibrary("llvmliveness");
    }

    public final LivenessDispatcher dispatcher;
    public final int first;
    public final int second;
    public final int third;

    public TripleIntRunnable(LivenessDispatcher dispatcher, int first, int second, int third) {
        this.dispatcher = dispatcher;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public native void run();
}
