/*
 * Receives fingerprint results for SignFileLoginActivity: success shows a message and continues
 * through loginOrShowPassword, while a failure either falls back to password input, stays silent,
 * or shows the given message, chosen by the two flags.
 */
package com.renlatix.ofdsignsdk_cy.main;

import com.renlatix.ofdsignsdk.ui.fingerprint.FingerprintVerifyCallback;

public final class SignFileLoginFingerprintCallback implements FingerprintVerifyCallback {

    public final SignFileLoginActivity activity;

    public SignFileLoginFingerprintCallback(SignFileLoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(androidx.core.hardware.fingerprint.FingerprintManagerCompat.CryptoObject result) {

        SignFileLoginActivity.getFingerprintVerifyLayout(activity).showMessageSuccess("指纹验证成功");

        SignFileLoginActivity.loginOrShowPassword(activity, false);
    }


    @Override
    public void onFailed(String msg, boolean isOverTime, boolean state) {

        // isOverTime is checked before state, so a timed-out failure always switches to password
        // input, even when state is true.
        if (isOverTime) {
            SignFileLoginActivity.showMessageFor(activity, activity.getApplicationContext(), "指纹识别尝试过频繁，已切换到密码登录");

            SignFileLoginActivity.showPasswordInputFor(activity);

            return;
        }
        if (state) {
            return;
        }
        SignFileLoginActivity.getFingerprintVerifyLayout(activity).showMessageFailed(msg);
    }

}
