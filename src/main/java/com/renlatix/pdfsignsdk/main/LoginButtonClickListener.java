package com.renlatix.pdfsignsdk.main;

import android.view.View;

/**
 * Switches the login activity to password login on click, the same action LoginRetryClickListener
 * performs.
 */
public class LoginButtonClickListener implements View.OnClickListener {

    public final SignFileLoginActivity activity;

    public LoginButtonClickListener(SignFileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SignFileLoginActivity.callShowPasswordLogin(this.activity);
    }
}
