/*
 * Opens the signature drawing screen: it resets the view activity's new-signature state, then
 * starts PdfSignActivity with request code 0 so that its result comes back to PdfSignViewActivity.
 */
package com.renlatix.pdfsignsdk.main;

import android.content.Intent;
import android.view.View;

public class AddSignClickListener implements View.OnClickListener {

    public final PdfSignViewActivity activity;

    public AddSignClickListener(PdfSignViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PdfSignViewActivity.refreshOnGenerateNewSign(this.activity);
        Intent i = new Intent();
        i.setClass(this.activity, PdfSignActivity.class);
        this.activity.startActivityForResult(i, 0);
    }
}
