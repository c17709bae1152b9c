/*
 * Handles the password confirm button. It reads the typed password and trims it, rejects an empty
 * value with a toast, and checks the rest with SignFileLoginActivity.verifyPassword. Only after
 * that check passes does it move on to fingerprint. It then picks either the system
 * BiometricPrompt path or the in-app verify layout, depending on the Android version.
 */
package com.renlatix.ofdsignsdk.main;

import android.text.TextUtils;
import android.view.View;

import com.renlatix.ofdsignsdk.utils.Utils;

public final class LoginSubmitClickListener implements View.OnClickListener {
    public final SignFileLoginActivity activity;

    public LoginSubmitClickListener(SignFileLoginActivity activity) {
        this.activity = activity;
    }
    /**
     * 口令确认登录，先使用口令登录验证，验证通过，再进入指纹登录
     */
    @Override
    public final void onClick(View v) {
        // Trimming means a password made only of spaces counts as empty and is rejected just
        // below.
        String password = SignFileLoginActivity.getFingerprintOpenPassword(activity).getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            SignFileLoginActivity.showErrorToast(activity,
                    activity.getApplicationContext(), "请输入登录口令");
            return;
        }
        // 口令验证
        if(SignFileLoginActivity.verifyPassword(activity, password)){
            // From Android P upward, the login layout is hidden while the system prompt runs, and
            // TRUE is passed as the open-flow flag; below P the layout stays visible to host the
            // in-app verify view.
            if (Utils.isAboveAndrP()) {
                SignFileLoginActivity.getLoginLayout(activity).setVisibility(View.GONE);
                SignFileLoginActivity.startBiometricPrompt(activity, Boolean.TRUE);
            } else {
                SignFileLoginActivity.getLoginLayout(activity).setVisibility(View.VISIBLE);
                SignFileLoginActivity.showFingerprintOpenVerify(activity);
            }
        }
    }
}
