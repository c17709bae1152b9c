/*
 * Click handler that closes the given PdfSignFileActivity with finish(), whichever view was
 * clicked.
 */
package com.renlatix.pdfsignsdk.main;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final PdfSignFileActivity activity;

    public CloseClickListener(PdfSignFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
