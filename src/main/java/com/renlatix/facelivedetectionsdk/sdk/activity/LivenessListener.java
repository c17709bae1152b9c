package com.renlatix.facelivedetectionsdk.sdk.activity;

import android.app.Activity;
import android.graphics.Rect;

import com.sensetime.senseid.sdk.liveness.silent.OnLivenessListener;

/** Ends the capture screen: the face image is kept for the next step, an error code is the result. */
public final class LivenessListener implements OnLivenessListener {
    private final FaceLiveDetectionSilentActivity activity;

    public LivenessListener(FaceLiveDetectionSilentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code) {
        activity.mInputData = false;
        activity.setResult(code);
        activity.finish();
    }

    @Override
    public void onDetectOver(byte[] imageJpeg, Rect faceRect) {
        activity.mInputData = false;
        SilentLivenessImageHolder.store(imageJpeg, faceRect);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
