// Stand-in for the SenseTime ssidmobile liveness SDK's restart step (run on the detector's queue when a restart timer ends).
package com.sensetime.ssidmobile.sdk.liveness;

public class RestartTask implements LivenessExecuteQueue.ILivenessRunnable {
    public final LivenessDetector detector;

    public RestartTask(LivenessDetector detector) {
        this.detector = detector;
    }

    @Override
    public void run(LivenessDetector detector) {
        detector.restart();
    }
}
