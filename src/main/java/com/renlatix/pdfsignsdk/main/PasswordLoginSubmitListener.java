/*
 * Submits the typed login password. Empty input prompts the user to enter it. When
 * callVerifyPassword accepts the password, the flow continues to fingerprint confirmation through
 * either the system biometric prompt or the in-app fingerprint verify view.
 */
package com.renlatix.pdfsignsdk.main;

import android.text.TextUtils;
import android.view.View;

import com.renlatix.pdfsignsdk.utils.Utils;

public class PasswordLoginSubmitListener implements View.OnClickListener {

    public final SignFileLoginActivity activity;

    public PasswordLoginSubmitListener(SignFileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 获取输入的登录口令
        String value = SignFileLoginActivity.getFingerprintOpenPasswordInput(this.activity).getText().toString().trim();
        // Input made only of whitespace counts as empty because of the trim.
        if (TextUtils.isEmpty(value))
            SignFileLoginActivity.callShowMessage(this.activity, this.activity.getApplicationContext(), "请输入登录口令");
        else if (SignFileLoginActivity.callVerifyPassword(this.activity, value)) {
            // When Utils.isAboveAndrP() is true, the login layout is hidden and the system
            // biometric prompt starts with autoLogin true. Otherwise the layout stays visible for
            // the in-app fingerprint view.
            if (Utils.isAboveAndrP()) {
                SignFileLoginActivity.getLoginLayout(this.activity).setVisibility(View.GONE);
                SignFileLoginActivity.callStartBiometricAuth(this.activity, true);
            } else {
                SignFileLoginActivity.getLoginLayout(this.activity).setVisibility(View.VISIBLE);
                SignFileLoginActivity.callShowFingerprintOpenVerify(this.activity);
            }
        }
    }
}
