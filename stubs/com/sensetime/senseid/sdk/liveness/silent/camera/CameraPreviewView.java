// Stand-in for the SenseID sample's camera preview view (no camera image is drawn).
package com.sensetime.senseid.sdk.liveness.silent.camera;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class CameraPreviewView extends View {
    private final SenseCamera camera;

    public CameraPreviewView(Context context, SenseCamera camera) {
        super(context);
        this.camera = camera;
    }

    /** Maps a rect in view pixels to the preview picture's pixels. */
    public Rect convertViewRectToPicture(Rect viewRect) {
        float sx = camera.getPreviewSize().getWidth() / (float) Math.max(1, getWidth());
        float sy = camera.getPreviewSize().getHeight() / (float) Math.max(1, getHeight());
        return new Rect((int) (viewRect.left * sx), (int) (viewRect.top * sy), (int) (viewRect.right * sx), (int) (viewRect.bottom * sy));
    }
}
