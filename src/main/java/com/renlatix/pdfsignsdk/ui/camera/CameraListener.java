package com.renlatix.pdfsignsdk.ui.camera;

import android.graphics.Bitmap;

/** A taken photo goes on to be saved and cropped; the screen takes photos only. */
public class CameraListener implements JCameraListener {

    public final CameraActivity activity;

    public CameraListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void captureSuccess(Bitmap bitmap) {
        CameraActivity.accessProcessPhotoInBackground(activity, bitmap);
    }

    @Override
    public void recordSuccess(String url, Bitmap firstFrame) {
    }
}
