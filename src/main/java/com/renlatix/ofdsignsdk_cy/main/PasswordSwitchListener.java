/*
 * Click listener that switches its SignFileLoginActivity to password entry by calling
 * showPasswordInputFor, whichever view was clicked.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.view.View;

public final class PasswordSwitchListener implements View.OnClickListener {
    public final SignFileLoginActivity activity;

    public PasswordSwitchListener(SignFileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SignFileLoginActivity.showPasswordInputFor(this.activity);
    }
}
