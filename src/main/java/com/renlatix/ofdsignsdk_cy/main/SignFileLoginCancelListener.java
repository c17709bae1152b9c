/*
 * Click handler that closes the SignFileLoginActivity it was built with by calling finish, with no
 * other work in this handler.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.view.View;

public final class SignFileLoginCancelListener implements View.OnClickListener {
    public final SignFileLoginActivity activity;

    public SignFileLoginCancelListener(SignFileLoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.finish();
    }
}
