// Stand-in for the SenseID silent liveness SDK's result listener.
package com.sensetime.senseid.sdk.liveness.silent;

import android.graphics.Rect;

public interface OnLivenessListener {
    /** code: the SDK's result code (4 licence missing, 8 licence check failed, 15 no face, ...). */
    void onError(int code);

    /** A live face was found: the JPEG of the chosen frame and the face box in it. */
    void onDetectOver(byte[] imageJpeg, Rect faceRect);
}
