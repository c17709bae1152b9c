/*
 * Save button handler gated by the retry count. Above zero, it writes the document in OFD format
 * to getSavePath and returns through backActivity0000 with code 2016; at zero it only shows a
 * warning.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.view.View;

import com.renlatix.pdfsignsdk.utils.BackActivityUtils;

public final class SaveDocumentClickListener implements View.OnClickListener {

    public final OfdSignFileActivity activity;

    public SaveDocumentClickListener(OfdSignFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (OfdSignFileActivity.getRetryCount(activity) > 0) {
            // The save runs before backActivity0000, so the file is written before control leaves
            // the activity.
            OfdSignFileActivity.getOfdView(activity).saveAs(OfdSignFileActivity.getSavePath(activity), "OFD");
            BackActivityUtils.backActivity0000(activity, 2016);
        } else {
            OfdSignFileActivity.showWarning(activity, "请先签章");
        }
    }

}
