/*
 * Click handler that switches the held login activity to password login through showPasswordLogin,
 * keeping no other state.
 */
package com.renlatix.ofdsignsdk.main;

import android.view.View;

public final class LoginPasswordClickListener implements View.OnClickListener {
    public final SignFileLoginActivity activity;

    public LoginPasswordClickListener(SignFileLoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        SignFileLoginActivity.showPasswordLogin(activity);
    }
}
