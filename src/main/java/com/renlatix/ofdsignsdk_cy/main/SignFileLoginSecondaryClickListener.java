/*
 * Secondary login button handler that switches SignFileLoginActivity to fingerprint input by
 * calling its static showFingerprintOpenInputFor with the activity.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.view.View;

public final class SignFileLoginSecondaryClickListener implements View.OnClickListener {

    public final SignFileLoginActivity activity;

    public SignFileLoginSecondaryClickListener(SignFileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SignFileLoginActivity.showFingerprintOpenInputFor(activity);
    }

}
