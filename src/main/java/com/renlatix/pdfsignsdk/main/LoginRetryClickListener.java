package com.renlatix.pdfsignsdk.main;

import android.view.View;

/**
 * On retry, this shows password login on the login activity. The click only delegates to
 * callShowPasswordLogin.
 */
public class LoginRetryClickListener implements View.OnClickListener {

    public final SignFileLoginActivity activity;

    public LoginRetryClickListener(SignFileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SignFileLoginActivity.callShowPasswordLogin(this.activity);
    }
}
