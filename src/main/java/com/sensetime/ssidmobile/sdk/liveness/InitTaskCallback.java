package com.sensetime.ssidmobile.sdk.liveness;

/**
 * Queue runnable holding an InitTask, so its native run can reach that task's detector, config and
 * context.
 */
public class InitTaskCallback implements LivenessExecuteQueue.ILivenessRunnable {
    public final InitTask task;

    static {
        System.loadLibrary("llvmliveness");
    }

    public InitTaskCallback(InitTask task){
        this.task = task;
    }

    @Override
    public native void run(LivenessDetector detector);
}
