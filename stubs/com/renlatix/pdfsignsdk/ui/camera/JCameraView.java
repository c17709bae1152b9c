// Stand-in for the JCameraView camera-view library: no camera device; its shutter button delivers a blank frame the size of the view.
package com.renlatix.pdfsignsdk.ui.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

public class JCameraView extends FrameLayout {

    private final Button shutter;
    private JCameraListener listener;
    private int features;
    private boolean previewing;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        shutter = new Button(context);
        shutter.setText("拍照");
        addView(shutter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        shutter.setOnClickListener(v -> capture());
        previewing = true;
    }

    public void setFeatures(int features) {
        // Only stored; nothing here reads it, so this stub always takes a still and never calls
        // recordSuccess, unlike JCameraView, whose features choose between capture, recording or
        // both.
        this.features = features;
    }

    public void setJCameraLisenter(JCameraListener listener) {
        this.listener = listener;
    }

    private void capture() {
        if (!previewing || listener == null) {
            return;
        }
        Bitmap frame = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.WHITE);
        listener.captureSuccess(frame);
    }

    public void onResume() {
        previewing = true;
    }

    public void onPause() {
        previewing = false;
    }

    /** Drops the current capture and goes back to preview. */
    public void cancel() {
        previewing = true;
    }
}
