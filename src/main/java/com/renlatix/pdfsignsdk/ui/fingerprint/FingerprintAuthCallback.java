/*
 * Relays support-library fingerprint results to a FingerprintVerifyCallback. Success hands on the
 * crypto object. Errors, rejected fingers and help messages all arrive through onFailed, with two
 * flags that tell lockout and cancellation apart.
 */
package com.renlatix.pdfsignsdk.ui.fingerprint;

import android.hardware.fingerprint.FingerprintManager;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

/**
 * 自定义AuthCallback
 */
public class FingerprintAuthCallback extends FingerprintManagerCompat.AuthenticationCallback {

    public final  FingerprintHelper helper;
    public final FingerprintVerifyCallback callback;
    public FingerprintAuthCallback(FingerprintHelper helper, FingerprintVerifyCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        super.onAuthenticationError(errMsgId, errString);
        // Only this path can set the flags: it compares the error id with the platform lockout and
        // cancel codes. Appending an empty string turns a null message into the text null.
        callback.onFailed(errString + "", errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT, errMsgId == FingerprintManager.FINGERPRINT_ERROR_CANCELED);
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        // A finger that does not match is not an error, so neither flag is set.
        callback.onFailed("该指纹不是系统录入的", false, false);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        super.onAuthenticationHelp(helpMsgId, helpString);
        callback.onFailed(helpString + "", false, false);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        callback.onSuccess(result.getCryptoObject());
    }


}
