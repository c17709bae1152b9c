/*
 * Holds a dispatcher and a byte array for a native run method. The array is kept as given, not
 * copied. Class initialization loads llvmliveness.
 */
package com.sensetime.ssidmobile.sdk.liveness;

public class BytesRunnable implements Runnable {
    static {
        System.loadLibrary("llvmliveness");
    }

    public final LivenessDispatcher dispatcher;
    public final byte[] bytes;

    public BytesRunnable(LivenessDispatcher dispatcher, byte[] bytes) {
        this.dispatcher = dispatcher;
        this.bytes = bytes;
    }

    @Override
    public native void run();
}
