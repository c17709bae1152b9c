/*
 * Queue runnable that pairs a LivenessDetector with a DefakeConfig. Both are kept in final fields
 * exactly as passed, for the native run implementation that the static block's library supplies.
 */
package com.sensetime.ssidmobile.sdk.liveness;

import com.sensetime.ssidmobile.sdk.liveness.model.config.DefakeConfig;

public class DefakeConfigTask implements LivenessExecuteQueue.ILivenessRunnable {
    public final LivenessDetector detector;
    public final DefakeConfig config;

    static {
        System.loadLibrary("llvmliveness");
    }

    public DefakeConfigTask(LivenessDetector detector, DefakeConfig config) {
        this.detector = detector;
        this.config = config;
    }

    @Override
    public native void run(LivenessDetector detector);
}
