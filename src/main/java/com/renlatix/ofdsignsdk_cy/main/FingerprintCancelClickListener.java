/*
 * Handles cancelling the fingerprint dialog by falling back to password login. It makes the login
 * layout visible, shows a message through showMessageFor using the application context, then calls
 * showPasswordInputFor.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.content.DialogInterface;
import android.view.View;

public final class FingerprintCancelClickListener implements DialogInterface.OnClickListener {

    public final SignFileLoginActivity activity;

    public FingerprintCancelClickListener(SignFileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SignFileLoginActivity.getLoginLayout(activity).setVisibility(View.VISIBLE);
        SignFileLoginActivity.showMessageFor(activity, activity.getApplicationContext(), "指纹识别取消，已切换到密码登录");
        SignFileLoginActivity.showPasswordInputFor(activity);
    }

}
