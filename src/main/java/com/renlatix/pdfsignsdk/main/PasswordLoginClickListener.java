package com.renlatix.pdfsignsdk.main;

import android.view.View;

/**
 * On click, requests the fingerprint-open input on the login activity, passing false as the second
 * argument to callRequestFingerprintOpenInput.
 */
public class PasswordLoginClickListener implements View.OnClickListener {

    public final SignFileLoginActivity activity;

    public PasswordLoginClickListener(SignFileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SignFileLoginActivity.callRequestFingerprintOpenInput(this.activity, false);
    }
}
