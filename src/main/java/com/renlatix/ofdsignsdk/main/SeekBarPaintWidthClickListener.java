/*
 * Applies the paint width picked on the seek bar and closes the width popup.
 */
package com.renlatix.ofdsignsdk.main;

import android.view.View;

public final class SeekBarPaintWidthClickListener implements View.OnClickListener {

    public final SignActivity activity;

    public SeekBarPaintWidthClickListener(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SignActivity.getWidthPopupWindow(activity).dismiss();
        // The width is progress plus 10, so progress 0 gives 10 and progress 5 gives 15.
        SignActivity.getSignView(activity).setPaintWidth(SignActivity.getWidthSeekBar(activity).getProgress() + 1 + 9);
    }

}
