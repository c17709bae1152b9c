/*
 * Saves the signed document when the activity's counter is above zero; otherwise it shows a prompt
 * asking the user to sign first.
 */
package com.renlatix.ofdsignsdk.main;

import android.view.View;

import com.renlatix.pdfsignsdk.utils.BackActivityUtils;

public final class SaveDocumentClickListener implements View.OnClickListener {

    public final OfdSignFileActivity activity;

    public SaveDocumentClickListener(OfdSignFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (OfdSignFileActivity.getCounter(activity) > 0) {
            // The view writes to the activity's save path in OFD format before BackActivityUtils
            // is called with code 2012.
            OfdSignFileActivity.getOfdView(activity).saveAs(OfdSignFileActivity.getSavePath(activity), "OFD");
            BackActivityUtils.backActivity0000(activity, 2012);
        } else {
            OfdSignFileActivity.showMessage(activity, "请先签章");
        }
    }

}
