/*
 * Receives the outcome of a system BiometricPrompt and moves the user of a SignFileLoginActivity
 * on through that activity's static helpers. Every error falls back to password entry: it shows a
 * message, makes the login layout visible and calls showPasswordInputFor. A single failed match
 * only shows a message and leaves the prompt running. Success hands over to loginOrShowPassword
 * with the flag given at construction.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.hardware.biometrics.BiometricPrompt;
import android.view.View;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final SignFileLoginActivity activity;
    /**
     * Unboxed in onAuthenticationSucceeded, so it must not be null or success throws a
     * NullPointerException.
     */
    public final Boolean loginFlag;

    public BiometricAuthCallback(SignFileLoginActivity activity, Boolean loginFlag) {
        this.activity = activity;
        this.loginFlag = loginFlag;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        // The three branches differ only in the text shown: lockout and user cancel get a fixed
        // notice, and any other code shows the system's errString.
        if(errorCode == BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT) {
            //调用过于频繁，切换到密码登录
            SignFileLoginActivity.showMessageFor(this.activity, this.activity.getApplicationContext(),"指纹识别尝试过频繁，已切换到密码登录");
            SignFileLoginActivity.getLoginLayout(this.activity).setVisibility(View.VISIBLE);
            SignFileLoginActivity.showPasswordInputFor(this.activity);
        }else if(errorCode == BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED){
            //指纹取消
            SignFileLoginActivity.showMessageFor(this.activity, this.activity.getApplicationContext(),"指纹识别取消，已切换到密码登录");
            SignFileLoginActivity.getLoginLayout(this.activity).setVisibility(View.VISIBLE);
            SignFileLoginActivity.showPasswordInputFor(this.activity);
        }else {
            SignFileLoginActivity.showMessageFor(this.activity, this.activity.getApplicationContext(),String.valueOf(errString));
            SignFileLoginActivity.getLoginLayout(this.activity).setVisibility(View.VISIBLE);
            SignFileLoginActivity.showPasswordInputFor(this.activity);
        }
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        SignFileLoginActivity.getFingerprintVerifyLayout(this.activity).showMessageFailed("识别失败");
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        SignFileLoginActivity.loginOrShowPassword(this.activity, this.loginFlag.booleanValue());
    }
}
