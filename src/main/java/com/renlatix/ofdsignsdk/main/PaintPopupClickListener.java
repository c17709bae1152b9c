/*
 * Opens the paint popup beside the paint button. It first calls showPaintPopup, then reads the
 * button's screen position and the widths of the toolbar and the popup. It places the popup with
 * absolute coordinates using NO_GRAVITY.
 */
package com.renlatix.ofdsignsdk.main;

import android.view.Gravity;
import android.view.View;

import com.renlatix.pdfsignsdk.ui.SignFileContents;

public final class PaintPopupClickListener implements View.OnClickListener {
    public final SignActivity activity;
    public PaintPopupClickListener(SignActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        SignActivity.showPaintPopup(activity);
        int[] np = new int[2];
        SignActivity.getPaintButton(activity).getLocationOnScreen(np);
        SignActivity signActivity = this.activity;
        // Places the popup's right edge against the toolbar, using screenHeight as the horizontal
        // extent; for example, 1920 - 120 toolbar - 400 popup gives X = 1400.
        int X = SignFileContents.screenHeight
                - SignActivity.getToolbar(signActivity).getWidth()
                - SignActivity.getPaintPopupWindow(signActivity).getWidth();
        // Y is the paint button's top on screen, so the popup's top lines up with the button.
        int Y = np[1];
        SignActivity.getPaintPopupWindow(activity).showAtLocation(SignActivity.getPaintButton(activity),
                Gravity.NO_GRAVITY, X, Y);
    }
}
