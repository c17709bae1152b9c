// Stand-in for the capture callback of the JCameraView camera-view library.
package com.renlatix.pdfsignsdk.ui.camera;

import android.graphics.Bitmap;

public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);
}
