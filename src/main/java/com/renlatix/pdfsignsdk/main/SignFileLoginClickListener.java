/*
 * Click handler on the login screen that switches to password login through the activity's static
 * call. It does not perform a login itself.
 */
package com.renlatix.pdfsignsdk.main;

import android.view.View;

public class SignFileLoginClickListener implements View.OnClickListener {
    public final SignFileLoginActivity activity;

    public SignFileLoginClickListener(SignFileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SignFileLoginActivity.callShowPasswordLogin(activity);
    }
}
