/*
 * Wraps one Camera1 device for the preview. The Builder fixes the camera id and preview size, and
 * start opens the camera, applies the size, links the texture and begins the preview. The frame
 * callback can be set before or after start. release undoes start so the camera can be opened
 * again.
 */
package com.lib.mztiam.face.widget.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Size;

import java.io.IOException;

/**
 * Camera1 preview source of the liveness screens: opens the chosen camera at the requested preview
 * size and hands each NV21 frame to the preview callback.
 */
@SuppressWarnings("deprecation")
public class SenseCamera {
    /**
     * This size is used when the Builder is given no other size.
     */
    public static final Size DEFAULT_PREVIEW_SIZE = new Size(640, 480);

    private final int cameraId;
    private final Size previewSize;
    private Camera camera;
    private Camera.PreviewCallback previewCallback;

    private SenseCamera(Builder builder) {
        cameraId = builder.cameraId;
        previewSize = builder.previewSize;
    }

    public int getCameraId() {
        return cameraId;
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    /** Opens the camera and starts the preview into the given texture. */
    public void start(SurfaceTexture texture) throws IOException {
        // Does nothing while a camera is open, so a second call with a different texture is
        // ignored until release.
        if (camera != null) return;
        camera = Camera.open(cameraId);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
        camera.setParameters(parameters);
        camera.setPreviewTexture(texture);
        // Applies a callback that was set before the camera was opened.
        if (previewCallback != null) camera.setPreviewCallback(previewCallback);
        camera.startPreview();
    }

    /**
     * The callback is kept in a field so that a later start still applies it.
     */
    public void setOnPreviewFrameCallback(Camera.PreviewCallback callback) {
        previewCallback = callback;
        if (camera != null) camera.setPreviewCallback(callback);
    }

    public void release() {
        if (camera == null) return;
        // The callback is removed before the preview stops, so no frame reaches it after release.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        // Clearing the field lets start open the camera again.
        camera = null;
    }

    public static class Builder {
        /**
         * The default value is the front-facing constant, used here as the camera id passed to
         * Camera.open.
         */
        private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
        private Size previewSize = DEFAULT_PREVIEW_SIZE;

        public Builder(Context context) {
        }

        public Builder setCameraId(int cameraId) {
            this.cameraId = cameraId;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            previewSize = new Size(width, height);
            return this;
        }

        public SenseCamera build() {
            return new SenseCamera(this);
        }
    }
}
