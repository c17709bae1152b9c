/*
 * Receives results from the in-app fingerprint verify view. On success it shows a confirmation and
 * runs the activity's password check with true. A failure is handled according to its fatal and
 * outAttempt flags.
 */
package com.renlatix.pdfsignsdk.main;

import com.renlatix.pdfsignsdk.ui.fingerprint.FingerprintVerifyCallback;

public class FingerprintVerifyResultCallback implements FingerprintVerifyCallback {

    public final SignFileLoginActivity activity;

    public FingerprintVerifyResultCallback(SignFileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(androidx.core.hardware.fingerprint.FingerprintManagerCompat.CryptoObject result) {
        SignFileLoginActivity.getFingerprintOpenVerifyView(this.activity).showMessageSuccess("指纹验证成功");
        SignFileLoginActivity.callHandlePasswordCheck(this.activity, true);
    }

    @Override
    public void onFailed(String message, boolean fatal, boolean outAttempt) {
        // A fatal failure switches to password login. A non-fatal failure with outAttempt set
        // shows nothing here. Any other failure puts its message on the verify view.
        if (fatal) {
            SignFileLoginActivity.callShowMessage(this.activity, this.activity.getApplicationContext(), "指纹识别尝试过频繁，已切换到密码登录");
            SignFileLoginActivity.callShowPasswordLogin(this.activity);
        } else if (!outAttempt)
            SignFileLoginActivity.getFingerprintOpenVerifyView(this.activity).showMessageFailed(message);
    }


}
