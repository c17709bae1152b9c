package com.renlatix.pdfsignsdk.main;

import com.renlatix.pdfsignsdk.ui.fingerprint.FingerprintVerifyCallback;

public class FingerprintVerifyResultCallback implements FingerprintVerifyCallback {

    public final SignFileLoginActivity activity;

    public FingerprintVerifyResultCallback(SignFileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(j3.a_2.d_2 result) {
        // On success the message is shown and handlePasswordCheck runs with true.
        SignFileLoginActivity.getFingerprintOpenVerifyLayout(this.activity).showMessageSuccess("指纹验证成功");
        SignFileLoginActivity.handlePasswordCheck(this.activity, true);
    }

    @Override
    public void onFailed(String message, boolean fatal, boolean outAttempt) {
        // A fatal failure falls back to password login. A non-fatal one shows the message unless
        // outAttempt is set, in which case nothing is shown.
        if (fatal) {
            SignFileLoginActivity.showMessage(this.activity, this.activity.getApplicationContext(), "指纹识别尝试过频繁，已切换到密码登录");
            SignFileLoginActivity.showPasswordLogin(this.activity);
        } else if (!outAttempt)
            SignFileLoginActivity.getFingerprintOpenVerifyLayout(this.activity).showMessageFailed(message);
    }


}
