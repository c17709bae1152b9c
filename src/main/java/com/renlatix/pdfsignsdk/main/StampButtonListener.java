/*
 * Starts stamping on click. With no stored password it launches the login flow; otherwise it
 * passes the stored password to the activity's password check and sign routine.
 */
package com.renlatix.pdfsignsdk.main;

import android.view.View;

import com.renlatix.pdfsignsdk.utils.Utils;

public class StampButtonListener implements View.OnClickListener {
    public final PdfSignFileActivity activity;

    public StampButtonListener(PdfSignFileActivity pdfSignFileActivity) {
        this.activity = pdfSignFileActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (Utils.isEmpty(PdfSignFileActivity.getPassword(this.activity))) {
            PdfSignFileActivity.launchLogin(this.activity);
        } else {
            PdfSignFileActivity.checkPasswordAndSignFor(this.activity, PdfSignFileActivity.getPassword(this.activity));
        }
    }
}
