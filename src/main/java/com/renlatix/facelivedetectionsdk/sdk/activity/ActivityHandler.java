/*
 * Receives results from the background loading and verifying tasks and acts on them on the main
 * looper. A LOADING_FINISHED message calls the activity's load-finished step. A FINISH message
 * closes the progress dialog and ends the activity with the code and info the task sent.
 */
package com.renlatix.facelivedetectionsdk.sdk.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renlatix.facelivedetectionsdk.sdk.util.Utils;

/** Main-thread end of the loading and verifying threads: 1 = data loaded, 4 = finish with {code, info}. */
final class ActivityHandler extends Handler {
    static final int LOADING_FINISHED = 1;
    static final int FINISH = 4;
    private final FaceLiveDetectionActivity activity;

    ActivityHandler(FaceLiveDetectionActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == LOADING_FINISHED) {
            FaceLiveDetectionActivity.onLoadDataFinished(activity);
        } else if (msg.what == FINISH && !FaceLiveDetectionActivity.isFinished(activity)) {
            FaceLiveDetectionActivity.setFinished(activity, true);
            Utils.dismissProgressDialog(FaceLiveDetectionActivity.getProgressDialog(activity));
            String[] result = (String[]) msg.obj;
            FaceLiveDetectionActivity.finishWithResult(activity, result[0], result[1]);
        }
    }
}
