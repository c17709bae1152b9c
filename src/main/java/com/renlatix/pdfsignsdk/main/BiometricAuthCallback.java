/*
 * Reacts to the system biometric prompt for the login activity. An error shows a message and falls
 * back to password login. A match hands off to the activity's password check with the stored
 * autoLogin flag. A finger that does not match only shows a failure message on the fingerprint
 * layout.
 */
package com.renlatix.pdfsignsdk.main;

import android.hardware.biometrics.BiometricPrompt;
import android.view.View;

public class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {

    public final SignFileLoginActivity activity;

    public final Boolean autoLogin;

    public BiometricAuthCallback(SignFileLoginActivity activity, Boolean autoLogin) {
        this.activity = activity;
        this.autoLogin = autoLogin;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        // Lockout and user cancel get fixed messages about switching to password login. Every
        // other error code shows the system's own error text.
        switch (errorCode) {
            case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT:
                SignFileLoginActivity.callShowMessage(this.activity, this.activity.getApplicationContext(), "指纹识别尝试过频繁，已切换到密码登录");
                break;
            case BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED:
                SignFileLoginActivity.callShowMessage(this.activity, this.activity.getApplicationContext(), "指纹识别取消，已切换到密码登录");
                break;
            default:
                SignFileLoginActivity.callShowMessage(this.activity, this.activity.getApplicationContext(), String.valueOf(errString));
                break;
        }
        // 识别出错，重新显示密码登录
        SignFileLoginActivity.getLoginLayout(this.activity).setVisibility(View.VISIBLE);
        SignFileLoginActivity.callShowPasswordLogin(this.activity);
    }

    //识别成功回调
    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        SignFileLoginActivity.callHandlePasswordCheck(this.activity, this.autoLogin);
    }

    //识别失败回调
    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        // A finger that does not match only updates the message here. Unlike
        // onAuthenticationError, it makes no switch to password login.
        SignFileLoginActivity.getFingerprintVerifyLayout(this.activity).showMessageFailed("识别失败");
    }
}
