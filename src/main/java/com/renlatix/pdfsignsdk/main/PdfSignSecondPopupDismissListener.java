/*
 * Empty dismiss listener for a popup on the signing screen. Closing the popup triggers no change
 * of state.
 */
package com.renlatix.pdfsignsdk.main;

import android.widget.PopupWindow;

public class PdfSignSecondPopupDismissListener implements PopupWindow.OnDismissListener {
    public final PdfSignActivity activity;

    public PdfSignSecondPopupDismissListener(PdfSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }
}
