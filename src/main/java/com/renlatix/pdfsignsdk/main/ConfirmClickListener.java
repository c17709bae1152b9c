/*
 * Click handler that forwards each click to the button listener it fetches from the
 * PdfSignFileActivity at click time.
 */
package com.renlatix.pdfsignsdk.main;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {

    public final PdfSignFileActivity activity;

    public ConfirmClickListener(PdfSignFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PdfSignFileActivity.getBtnListener(activity).onClick();
    }
}
