/*
 * Closes the signature view screen. It resets the new-signature state, returns result code 1 with
 * isFinishDoubleClick set to false, and finishes the activity without opening any other screen.
 */
package com.renlatix.pdfsignsdk.main;

import android.content.Intent;
import android.view.View;

public class CloseActivityClickListener implements View.OnClickListener {

    public final PdfSignViewActivity activity;

    public CloseActivityClickListener(PdfSignViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PdfSignViewActivity.refreshOnGenerateNewSign(this.activity);
        Intent i = new Intent();
        i.putExtra("isFinishDoubleClick", false);
        this.activity.setResult(1, i);
        this.activity.finish();
    }
}
