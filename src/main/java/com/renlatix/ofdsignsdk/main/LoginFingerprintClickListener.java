/*
 * Click handler that delegates to SignFileLoginActivity.showFingerprintOpenInput and keeps no
 * state besides the activity reference.
 */
package com.renlatix.ofdsignsdk.main;

import android.view.View;

public final class LoginFingerprintClickListener implements
        View.OnClickListener {

    public final SignFileLoginActivity activity;

    public LoginFingerprintClickListener(SignFileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SignFileLoginActivity.showFingerprintOpenInput(activity);
    }
}
