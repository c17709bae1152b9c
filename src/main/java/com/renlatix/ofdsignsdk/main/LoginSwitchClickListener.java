/*
 * Switch click handler that moves the held login activity to password login through
 * showPasswordLogin.
 */
package com.renlatix.ofdsignsdk.main;

import android.view.View;

public final class LoginSwitchClickListener implements View.OnClickListener {
    public final SignFileLoginActivity activity;

    public LoginSwitchClickListener(SignFileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SignFileLoginActivity.showPasswordLogin(activity);
    }
}
