/*
 * Negative button of the fingerprint dialog. It makes the login layout visible again, tells the
 * user that fingerprint recognition was cancelled and password login is now in use, then shows
 * password login, the same fallback BiometricAuthCallback uses on error.
 */
package com.renlatix.pdfsignsdk.main;

import android.content.DialogInterface;
import android.view.View;

public class FingerprintCancelDialogListener implements DialogInterface.OnClickListener {

    public final SignFileLoginActivity activity;

    public FingerprintCancelDialogListener(SignFileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 取消指纹识别，切换到密码登录
        SignFileLoginActivity.getLoginLayout(this.activity).setVisibility(View.VISIBLE);
        SignFileLoginActivity.callShowMessage(this.activity, this.activity.getApplicationContext(), "指纹识别取消，已切换到密码登录");
        SignFileLoginActivity.callShowPasswordLogin(this.activity);
    }
}
