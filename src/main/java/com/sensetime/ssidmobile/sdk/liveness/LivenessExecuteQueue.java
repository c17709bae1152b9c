/*
 * Runs liveness work on its own background HandlerThread. The thread is given a LivenessHandler
 * that holds the detector only weakly. Enqueueing, clearing and message handling are native.
 */
package com.sensetime.ssidmobile.sdk.liveness;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class LivenessExecuteQueue {
    static {
        System.loadLibrary("llvmliveness");
    }

    private HandlerThread thread;
    private LivenessHandler handler;



    public LivenessExecuteQueue(LivenessDetector livenessDetector){
        thread = new HandlerThread(String.valueOf(System.currentTimeMillis()));
        thread.start();
        // getLooper blocks until the started thread has prepared its looper, which is why start
        // must come first.
        handler = new LivenessHandler(thread.getLooper(),livenessDetector);
    }

    public class LivenessHandler extends Handler{

        /**
         * A weak reference, so this handler does not keep the detector from being collected.
         */
        public WeakReference detectorRef;

        static {
            System.loadLibrary("llvmliveness");
        }

        public LivenessHandler(Looper looper,LivenessDetector livenessDetector) {
            super(looper);
            detectorRef = new WeakReference(livenessDetector);
        }

        @Override
        public native void handleMessage(Message msg);
    }

    public native void a(int what, ILivenessRunnable runnable);

    public native void a(ILivenessRunnable runnable);

    public native void a();


    public interface ILivenessRunnable{
        void run(LivenessDetector livenessDetector);
    }
}
