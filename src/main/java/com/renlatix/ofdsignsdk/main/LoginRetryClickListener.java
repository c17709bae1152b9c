/*
 * Retry click handler that simply calls showPasswordLogin on the held activity, so retrying means
 * going back to password entry.
 */
package com.renlatix.ofdsignsdk.main;

import android.view.View;

public final class LoginRetryClickListener implements
        View.OnClickListener {
    public final SignFileLoginActivity activity;

    public LoginRetryClickListener(SignFileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SignFileLoginActivity.showPasswordLogin(activity);
    }
}
