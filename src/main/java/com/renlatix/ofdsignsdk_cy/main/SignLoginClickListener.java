/*
 * Login button handler that switches SignFileLoginActivity to password input through
 * showPasswordInputFor. The clicked view is not used.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.view.View;

public final class SignLoginClickListener implements View.OnClickListener {

    public final SignFileLoginActivity activity;

    public SignLoginClickListener(SignFileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SignFileLoginActivity.showPasswordInputFor(activity);
    }

}
