/*
 * Closes the width popup and sets the pen to the width stored in the activity instead of the seek
 * bar's value.
 */
package com.renlatix.pdfsignsdk.main;

import android.view.View;

public class PdfSignPresetWidthClickListener implements View.OnClickListener {
    public final PdfSignActivity activity;

    public PdfSignPresetWidthClickListener(PdfSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PdfSignActivity.getWidthPopup(activity).dismiss();
        PdfSignActivity.getSignView(activity).setPaintWidth(PdfSignActivity.getPaintWidth(activity));
    }
}
