/*
 * Handles the result of a fingerprint check made through the SDK's FingerprintVerifyCallback for a
 * SignFileLoginActivity. Success shows a confirmation and always calls loginOrShowPassword with
 * true. A failure either falls back to password entry or reports the message on the
 * fingerprint-open layout.
 */
package com.renlatix.ofdsignsdk_cy.main;

import com.renlatix.ofdsignsdk.ui.fingerprint.FingerprintVerifyCallback;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat.CryptoObject;

public final class FingerprintVerifyListener implements FingerprintVerifyCallback {
    public final SignFileLoginActivity activity;

    public FingerprintVerifyListener(SignFileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(String msg, boolean tooManyTimes, boolean canceled) {
        // tooManyTimes is tested first, so it wins even when canceled is also set; a cancel alone
        // shows nothing.
        if (tooManyTimes) {
            //调用过于频繁，切换到密码登录
            SignFileLoginActivity.showMessageFor(this.activity, this.activity.getApplicationContext(), "指纹识别尝试过频繁，已切换到密码登录");
            SignFileLoginActivity.showPasswordInputFor(this.activity);
        } else if (!canceled) {
            SignFileLoginActivity.getFingerprintOpenVerifyLayout(this.activity).showMessageFailed(msg);
        }
    }

    @Override
    public void onSuccess(CryptoObject result) {
        SignFileLoginActivity.getFingerprintOpenVerifyLayout(this.activity).showMessageSuccess("指纹验证成功");
        SignFileLoginActivity.loginOrShowPassword(this.activity, true);
    }
}
