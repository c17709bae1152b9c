package com.renlatix.pdfsignsdk.ui.camera;

import android.view.View;

/** The title bar's confirm button: saves the cropped image. */
public class OtherImageClickListener implements View.OnClickListener {

    public final ImageCropActivity activity;

    public OtherImageClickListener(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save();
    }
}
