/*
 * Clears the drawing on the signing screen when the attached view is clicked, using the sign view
 * reached through the activity's static accessor.
 */
package com.renlatix.pdfsignsdk.main;

import android.view.View;

public class PdfSignClearClickListener implements View.OnClickListener {
    public final PdfSignActivity activity;

    public PdfSignClearClickListener(PdfSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PdfSignActivity.getSignView(activity).clear();
    }
}
