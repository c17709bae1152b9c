/*
 * Holds listeners and a main-thread Handler for delivering liveness events, and most of its entry
 * points are native. notifyLivenessResult and notifyResult each post a native Runnable to the main
 * looper, so the posted work runs on the main thread rather than on the caller's thread. The
 * listener fields are volatile, so a value written on one thread is visible when another thread
 * reads it.
 */
package com.sensetime.ssidmobile.sdk.liveness;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sensetime.ssidmobile.sdk.liveness.model.Location;
import com.sensetime.ssidmobile.sdk.liveness.model.STResult;
import com.sensetime.ssidmobile.sdk.liveness.model.STResultImage;
import com.sensetime.ssidmobile.sdk.liveness.model.STSignedData;

import java.util.HashMap;

public class LivenessDispatcher {
    private LivenessDetector detector;

    public native void a(int status, int mode, int code);

    public native void a(int index);

    public native void a(Location[] locations);

    public native void a(byte[] bytes);

    public native void b(int status);

    public native void c(int code);

    public native void d(int mode);

    public native void a(Context context, LivenessDetector livenessDetector);

    public native void a();

    public native void b();

    public native void c();

    public native void e(int mode);

    public native void a(OnLivenessListener livenessListener);

    public native void a(OnColorListener colorListener);

    public native void a(OnOnlineDataSourceListener onlineDataSourceListener);

    /**
     * Bound to the main looper whatever thread builds the dispatcher, so the class can be created
     * off the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    static {
        System.loadLibrary("llvmliveness");
    }

    public void notifyLivenessResult(final STResult stResult, final STResultImage bestImage, final STResultImage originImage, final STResultImage[] allImageContainer, final STSignedData icamSignedData, final byte[] bytes) {
        // The listener is checked when posting, not when the Runnable later runs, and nothing is
        // posted while the listener is null.
        if (this.livenessListener != null) {
            this.mainHandler.post(new Runnable() {
                static {
                    System.loadLibrary("llvmliveness");
                }

                @Override
                public native void run();
            });
        }

    }

    public void notifyResult(final int code, final STResultImage bestImage, final STResultImage originImage, final STResultImage[] allImageContainer, final STSignedData signedData, final byte[] bytes, final HashMap hashMap) {
        // Posts every time, whether or not any listener is set.
        this.mainHandler.post(new Runnable() {
            static {
                System.loadLibrary("llvmliveness");
            }

            @Override
            public native void run();
        });
    }

    private volatile OnLivenessListener livenessListener;
    private volatile OnColorListener colorListener;
    private volatile OnOnlineDataSourceListener onlineDataSourceListener;
}
