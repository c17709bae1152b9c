/*
 * Cancel control on the login screen. Clicking it finishes the login activity without attempting a
 * login.
 */
package com.renlatix.pdfsignsdk.main;

import android.view.View;

public class SignFileLoginCancelClickListener implements View.OnClickListener {
    public final SignFileLoginActivity activity;

    public SignFileLoginCancelClickListener(SignFileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
