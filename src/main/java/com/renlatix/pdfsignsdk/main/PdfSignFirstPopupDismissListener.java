/*
 * Popup dismiss listener with an empty onDismiss, so dismissing the popup changes no state in the
 * activity.
 */
package com.renlatix.pdfsignsdk.main;

import android.widget.PopupWindow;

public class PdfSignFirstPopupDismissListener implements PopupWindow.OnDismissListener {
    public final PdfSignActivity activity;

    public PdfSignFirstPopupDismissListener(PdfSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }
}
