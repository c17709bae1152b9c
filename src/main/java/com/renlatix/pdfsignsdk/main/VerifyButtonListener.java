/*
 * Forwards a click on the verify button to the activity's routine that shows verification results;
 * onClick is marked as needing API level 26.
 */
package com.renlatix.pdfsignsdk.main;

import android.view.View;

import androidx.annotation.RequiresApi;

public class VerifyButtonListener implements View.OnClickListener {
    public final PdfSignFileActivity activity;

    public VerifyButtonListener(PdfSignFileActivity pdfSignFileActivity) {
        this.activity = pdfSignFileActivity;
    }

    @Override // android.view.View.OnClickListener
    @RequiresApi(api = 26)
    public void onClick(View view) {
        PdfSignFileActivity.showVerifyResultFor(this.activity);
    }
}
