/*
 * Closes the width popup when a touch lands outside the bounds of the view this listener is
 * attached to.
 */
package com.renlatix.pdfsignsdk.main;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class PdfSignPopupTouchOutsideListener implements View.OnTouchListener {
    public final PdfSignActivity activity;

    public PdfSignPopupTouchOutsideListener(PdfSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The rect uses the view's own coordinates, matching the event's x and y, which are
        // relative to the view.
        Rect rect = new Rect(0, 0, v.getWidth(), v.getHeight());
        if (!rect.contains((int) event.getX(), (int) event.getY())) {
            if (PdfSignActivity.getWidthPopup(activity) != null && PdfSignActivity.getWidthPopup(activity).isShowing()) {
                PdfSignActivity.getWidthPopup(activity).dismiss();
            }
        }
        // Returns false so the touch still reaches the view's normal handling.
        return false;
    }
}
