/*
 * Handles the login button by reading the trimmed password from the fingerprint-open input and
 * passing it to checkLoginFor. When that accepts it, the code moves on to a fingerprint step: on
 * Android P and later it uses the system prompt with the login layout hidden, and on older
 * versions it uses the activity's own fingerprint view with the layout kept visible.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.text.TextUtils;
import android.view.View;

import com.renlatix.ofdsignsdk.utils.Utils;

public final class LoginClickListener implements View.OnClickListener {
    public final SignFileLoginActivity activity;

    public LoginClickListener(SignFileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String pwd = SignFileLoginActivity.getFingerprintOpenPasswordInput(this.activity).getText().toString().trim();
        // Because the text is trimmed first, whitespace-only input such as "   " counts as empty
        // and only shows the request to enter a password.
        if (TextUtils.isEmpty(pwd)) {
            SignFileLoginActivity.showMessageFor(this.activity, this.activity.getApplicationContext(), "请输入登录口令");
        } else if (SignFileLoginActivity.checkLoginFor(this.activity, pwd)) {
            if (Utils.isAboveAndrP()) {
                //>=Android P
                SignFileLoginActivity.getLoginLayout(this.activity).setVisibility(View.GONE);
                SignFileLoginActivity.startFingerprintPromptFor(this.activity, Boolean.TRUE);
            } else {
                SignFileLoginActivity.getLoginLayout(this.activity).setVisibility(View.VISIBLE);
                SignFileLoginActivity.showFingerprintVerifyFor(this.activity);
            }
        }
    }
}
