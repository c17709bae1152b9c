/*
 * Carries a dispatcher and an int code for a native run method. The class loads the llvmliveness
 * library when it initializes.
 */
package com.sensetime.ssidmobile.sdk.liveness;

public class CodeRunnable implements Runnable {
    static {
        System.loadLibrary("llvmliveness");
    }

    public final LivenessDispatcher dispatcher;
    public final int code;

    public CodeRunnable(LivenessDispatcher dispatcher, int code) {
        this.dispatcher = dispatcher;
        this.code = code;
    }

    @Override
    public native void run();
}
