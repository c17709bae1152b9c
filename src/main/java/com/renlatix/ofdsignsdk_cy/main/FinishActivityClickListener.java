/*
 * Click handler that finishes the signing activity directly. Unlike BackOrFinishClickListener, it
 * does not check the retry count or show a save prompt.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.view.View;

public final class FinishActivityClickListener implements View.OnClickListener {

    public final OfdSignFileActivity activity;

    public FinishActivityClickListener(OfdSignFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
