/*
 * Click listener that closes its SignFileLoginActivity by calling finish() on it, whichever view
 * was clicked.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {
    public final SignFileLoginActivity activity;

    public FinishClickListener(SignFileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
