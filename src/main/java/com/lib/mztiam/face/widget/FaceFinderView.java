/*
 * Layers a camera preview with the detection overlays for the liveness screen. It builds a
 * TextureView for the preview and stacks the mask, progress, posting and verify views above it.
 * startCamera links a SenseCamera to the preview surface and releases the camera when that surface
 * is destroyed. The other methods pass progress, visibility and colour on to the child views.
 */
package com.lib.mztiam.face.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.lib.mztiam.face.widget.camera.SenseCamera;
import com.lib.mztiam.face.widget.childs.DotCircularProgressView;
import com.lib.mztiam.face.widget.childs.HollowedOutDetectingView;
import com.lib.mztiam.face.widget.childs.PostingView;
import com.lib.mztiam.face.widget.childs.VerifyView;

/**
 * The liveness finder: camera preview under a mask with a round hole, a progress ring, a
 * "posting" mark and a verifying sweep.
 */
public class FaceFinderView extends FrameLayout {
    private final TextureView textureView;
    private final HollowedOutDetectingView maskView;
    private final DotCircularProgressView progressView;
    private final PostingView postingView;
    private final VerifyView verifyView;

    public FaceFinderView(Context context) {
        this(context, null);
    }

    public FaceFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        maskView = new HollowedOutDetectingView(context);
        progressView = new DotCircularProgressView(context);
        postingView = new PostingView(context);
        verifyView = new VerifyView(context);
        // Add order is draw order: later children draw on top, so the preview sits at the bottom
        // and the verify view at the top.
        addView(textureView);
        addView(maskView);
        addView(progressView);
        addView(postingView);
        addView(verifyView);
        // The posting and verify views start hidden. Only setPostingViewVisibility and verifying
        // change them.
        postingView.setVisibility(GONE);
        verifyView.setVisibility(GONE);
    }

    /** Starts the camera's preview into this view, now or once its surface exists. */
    public void startCamera(final SenseCamera camera) throws Exception {
        // If the surface already exists, no texture callback would follow, so the camera starts at
        // once.
        if (textureView.isAvailable()) {
            camera.start(textureView.getSurfaceTexture());
            return;
        }
        // Otherwise the start waits for the surface. This listener replaces any listener set
        // earlier on the TextureView.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                try {
                    camera.start(surface);
                } catch (Exception e) {
                    // A failed start from the callback is only printed and not rethrown, so the
                    // caller of startCamera never sees it.
                    e.printStackTrace();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Releases the camera when the surface goes. Returning true lets the TextureView
                // release the SurfaceTexture itself.
                camera.release();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    public Rect getHollowedOutRect() {
        return maskView.getHollowedOutRect();
    }

    public void setProgress(int progress) {
        progressView.setProgress(progress);
    }

    public void setProgress(int progress, DotCircularProgressView.OnProgressAnimatorListener listener) {
        progressView.setProgress(progress, listener);
    }

    /** Shows the verifying sweep while the result is being checked. */
    public void verifying() {
        // This only shows the verify view. Nothing in this class hides it again.
        verifyView.setVisibility(VISIBLE);
    }

    public void changeColor(int color) {
        // Uses the same colour for the mask background and the verify view's mask path, so the two
        // stay matched.
        maskView.setBackgroundColor(color);
        verifyView.setMaskPathColor(color);
    }

    public void setPostingViewVisibility(int visibility) {
        postingView.setVisibility(visibility);
    }

    public View getPreviewView() {
        return textureView;
    }
}
