/*
 * Handles the cancel button of the fingerprint dialog. It makes the login layout visible, shows a
 * toast saying fingerprint was cancelled, and switches the activity to password login through its
 * static helpers.
 */
package com.renlatix.ofdsignsdk.main;

import android.content.DialogInterface;
import android.view.View;

public final class FingerprintCancelDialogListener implements
        DialogInterface.OnClickListener {

    public final SignFileLoginActivity activity;

    public FingerprintCancelDialogListener(SignFileLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * 取消指纹识别，跳转到密码登录界面
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The layout is made visible first so the password form has a visible container once the
        // switch happens.
        SignFileLoginActivity.getLoginLayout(activity).setVisibility(View.VISIBLE);
        SignFileLoginActivity.showErrorToast(activity,
                activity.getApplicationContext(), "指纹识别取消，已切换到密码登录");
        SignFileLoginActivity.showPasswordLogin(activity);
    }
}
