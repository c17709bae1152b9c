/*
 * Closes the width popup and applies the paint width stored on the activity, unlike the seek bar
 * listener, which derives the width from progress.
 */
package com.renlatix.ofdsignsdk.main;

import android.view.View;

public final class SetPaintWidthClickListener implements View.OnClickListener {

    public final SignActivity activity;

    public SetPaintWidthClickListener(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SignActivity.getWidthPopupWindow(activity).dismiss();
        SignActivity.getSignView(activity).setPaintWidth(SignActivity.getPaintWidth(activity));
    }

}
