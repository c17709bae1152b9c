/*
 * Click handler bound to one SignFileLoginActivity; each click calls its static
 * showPasswordInputFor, so whatever view carries this listener opens the password input.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.view.View;

public final class SignFileLoginClickListener implements View.OnClickListener{
    public final SignFileLoginActivity activity;

    public SignFileLoginClickListener(SignFileLoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        SignFileLoginActivity.showPasswordInputFor(activity);
    }
}
