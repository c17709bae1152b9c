// Stand-in for the SenseID sample's front camera: no device, so no preview frames are delivered.
package com.sensetime.senseid.sdk.liveness.silent.camera;

import android.util.Size;

public class SenseCamera {
    public Size getPreviewSize() {
        return new Size(640, 480);
    }

    /** Front camera mounted at 270 degrees, as on most phones. */
    public int getRotationDegrees() {
        return 270;
    }
}
