/*
 * Click handler that asks PdfSignFileActivity, through its static helper, to show the verification
 * result on any click.
 */
package com.renlatix.pdfsignsdk.main;

import android.view.View;

public class SignClickListener implements View.OnClickListener {

    public final PdfSignFileActivity activity;

    public SignClickListener(PdfSignFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PdfSignFileActivity.showVerifyResultFor(activity);
    }
}
