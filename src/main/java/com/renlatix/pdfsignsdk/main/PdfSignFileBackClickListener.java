/*
 * Handles the back control of the PDF viewer. If signatures have been placed, it asks whether to
 * save. Otherwise it closes the activity.
 */
package com.renlatix.pdfsignsdk.main;

import android.view.View;

public class PdfSignFileBackClickListener implements View.OnClickListener {
    public final PdfSignFileActivity activity;

    public PdfSignFileBackClickListener(PdfSignFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The return keeps the activity open while the save prompt is showing.
        if (PdfSignFileActivity.getSigCount(activity) > 0) {
            PdfSignFileActivity.promptSave(activity);
            return;
        }
        activity.finish();
    }
}
