/*
 * Handles fingerprint verification results on the login screen. On success, it shows a message and
 * moves on to the password check. Too many attempts switch to password login. Other failures show
 * the message passed in, unless the user cancelled.
 */
package com.renlatix.pdfsignsdk.main;

import com.renlatix.pdfsignsdk.ui.fingerprint.FingerprintVerifyCallback;

public class SignFileLoginFingerprintCallback implements FingerprintVerifyCallback {
    public final SignFileLoginActivity activity;

    public SignFileLoginFingerprintCallback(SignFileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(androidx.core.hardware.fingerprint.FingerprintManagerCompat.CryptoObject result) {
        SignFileLoginActivity.getFingerprintVerifyLayout(activity).showMessageSuccess("\u6307\u7eb9\u9a8c\u8bc1\u6210\u529f");
        // After a fingerprint success, the activity's password check is called with false.
        SignFileLoginActivity.callHandlePasswordCheck(activity, false);
    }

    @Override
    public void onFailed(String message, boolean tooFrequent, boolean canceled) {
        // Too many failed attempts: fall back to password login
        if (tooFrequent) {
            SignFileLoginActivity.callShowMessage(activity, activity.getApplicationContext(), "\u6307\u7eb9\u8bc6\u522b\u5c1d\u8bd5\u8fc7\u9891\u7e41\uff0c\u5df2\u5207\u6362\u5230\u5bc6\u7801\u767b\u5f55");
            SignFileLoginActivity.callShowPasswordLogin(activity);
            return;
        }
        // A cancel produces no message, so dismissing the prompt is silent.
        if (!canceled) {
            SignFileLoginActivity.getFingerprintVerifyLayout(activity).showMessageFailed(message);
        }
    }
}
