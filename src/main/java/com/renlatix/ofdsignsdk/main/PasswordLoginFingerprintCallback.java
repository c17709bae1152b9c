/*
 * Handles the in-app fingerprint verification result on the login verify layout. Too many attempts
 * fall back to password login with a toast. Other failures that are not cancellations show their
 * reason on the login verify layout. Success shows a confirmation and completes the login with the
 * flow flag false.
 */
package com.renlatix.ofdsignsdk.main;

import com.renlatix.ofdsignsdk.ui.fingerprint.FingerprintVerifyCallback;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

public final class PasswordLoginFingerprintCallback implements FingerprintVerifyCallback {
    public final SignFileLoginActivity activity;

    public PasswordLoginFingerprintCallback(SignFileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailed(String reason, boolean tooMuch, boolean canceled) {
        if (tooMuch) {
            SignFileLoginActivity.showErrorToast(activity,
                    activity.getApplicationContext(), "指纹识别尝试过频繁，已切换到密码登录");
            SignFileLoginActivity.showPasswordLogin(activity);
        } else if (!canceled) {
            SignFileLoginActivity.getLoginVerifyLayout(activity).showMessageFailed(reason);
        }
    }

    @Override
    public final void onSuccess(FingerprintManagerCompat.CryptoObject result) {
        SignFileLoginActivity.getLoginVerifyLayout(activity).showMessageSuccess("指纹验证成功");
        // False here, while LoginFingerprintVerifyCallback passes true, so the activity can tell
        // the two flows apart.
        SignFileLoginActivity.completeFingerprintLogin(activity, false);
    }
}
