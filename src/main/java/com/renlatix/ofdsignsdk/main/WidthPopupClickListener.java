/*
 * Opens the pen-width popup beside the width button, using the same placement calculation as
 * PaintPopupClickListener.
 */
package com.renlatix.ofdsignsdk.main;

import android.view.Gravity;
import android.view.View;

import com.renlatix.pdfsignsdk.ui.SignFileContents;

public final class WidthPopupClickListener implements View.OnClickListener {
    public final SignActivity activity;
    public WidthPopupClickListener(SignActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        SignActivity.showWidthPopup(activity);
        int[] np = new int[2];
        SignActivity.getKuanButton(activity).getLocationOnScreen(np);
        SignActivity signActivity = this.activity;
        // Places the popup against the toolbar using screenHeight as the horizontal extent; with
        // 1920, a 120-wide toolbar and a 300-wide popup, X is 1500.
        int X = SignFileContents.screenHeight - SignActivity.getToolbar(signActivity).getWidth() - SignActivity.getWidthPopupWindow(signActivity).getWidth();
        // Y is the button's top on screen, so the popup's top lines up with it.
        int Y = np[1];
        SignActivity.getWidthPopupWindow(activity).showAtLocation(SignActivity.getKuanButton(activity),Gravity.NO_GRAVITY, X, Y);
    }
}
