package com.renlatix.pdfsignsdk.ui.camera;

import android.view.View;

import com.renlatix.pdfsignsdk.utils.Utils;

/** The title bar's back button: the crop is cancelled by the user ("0003"). */
public class TitleBackListener implements View.OnClickListener {

    public final ImageCropActivity activity;

    public TitleBackListener(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Utils.backActivity(activity, "0003", "\u7528\u6237\u53d6\u6d88\u64cd\u4f5c", 1199);
    }
}
