/*
 * Back button handler. When the activity's retry count is above zero it asks for confirmation
 * through showSaveConfirm; at zero it finishes the activity at once.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.view.View;

public final class BackOrFinishClickListener implements View.OnClickListener {

    public final OfdSignFileActivity activity;

    public BackOrFinishClickListener(OfdSignFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (OfdSignFileActivity.getRetryCount(activity) > 0) {
            OfdSignFileActivity.showSaveConfirm(activity);
        } else {
            activity.finish();
        }
    }

}
