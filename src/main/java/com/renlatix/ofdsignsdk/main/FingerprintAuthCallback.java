/*
 * Receives the system BiometricPrompt result for the login screen and passes it back into
 * SignFileLoginActivity through that activity's static helpers. Any error, including lockout and
 * user cancel, shows a toast and then falls back to password login with the login layout visible.
 * A single failed match only updates the message on the login verify layout. Success hands off to
 * completeFingerprintLogin together with the stored flow flag.
 */
package com.renlatix.ofdsignsdk.main;

import android.hardware.biometrics.BiometricPrompt;
import android.view.View;

public final class FingerprintAuthCallback extends
        BiometricPrompt.AuthenticationCallback {

    public final SignFileLoginActivity activity;
    /**
     * Passed unchanged to completeFingerprintLogin on success, so it selects which completion path
     * the activity takes.
     */
    public final Boolean isOpenFlow;

    public FingerprintAuthCallback(SignFileLoginActivity activity, Boolean isOpenFlow) {
        this.activity = activity;
        this.isOpenFlow = isOpenFlow;
    }

    @Override
    public final void onAuthenticationError(int errorCode,
                                            CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        // Lockout and user cancel get fixed messages; every other code shows the errString
        // supplied by the system.
        switch (errorCode) {
            case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT:
                SignFileLoginActivity.showErrorToast(activity,
                        activity.getApplicationContext(), "指纹识别尝试过频繁，已切换到密码登录");
                break;
            case BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED:
                SignFileLoginActivity.showErrorToast(activity,
                        activity.getApplicationContext(), "指纹识别取消，已切换到密码登录");
                break;
            default:
                SignFileLoginActivity.showErrorToast(activity,
                        activity.getApplicationContext(), String.valueOf(errString));
        }
        // Runs after every error branch, so the login layout becomes visible again even if a
        // caller hid it before starting the prompt.
        SignFileLoginActivity.getLoginLayout(activity).setVisibility(View.VISIBLE);
        SignFileLoginActivity.showPasswordLogin(activity);
    }

    @Override
    public final void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        SignFileLoginActivity.getLoginVerifyLayout(activity).showMessageFailed("识别失败");
    }

    @Override
    public final void onAuthenticationSucceeded(
            BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        SignFileLoginActivity.completeFingerprintLogin(activity, isOpenFlow);
    }
}
