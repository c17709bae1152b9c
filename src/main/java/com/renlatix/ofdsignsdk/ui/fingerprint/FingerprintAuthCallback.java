/*
 * Turns FingerprintManagerCompat authentication events into the two FingerprintVerifyCallback
 * calls. Success passes on the crypto object, while errors, non-matching fingers and help hints
 * all go to onFailed with a message and two flags.
 */
package com.renlatix.ofdsignsdk.ui.fingerprint;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

/**
 * @des 指纹验证结果回调，转发给FingerprintVerifyCallback
 */
public final class FingerprintAuthCallback extends FingerprintManagerCompat.AuthenticationCallback {
    public final  FingerprintHelper helper;
    public final  FingerprintVerifyCallback callback;

    public FingerprintAuthCallback(FingerprintHelper helper, FingerprintVerifyCallback callback) {
        super();
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onAuthenticationError(int errMsgId, CharSequence errString) {
        super.onAuthenticationError(errMsgId, errString);
        // Error code 7 sets the isLockedError flag and 5 sets isCancelledError; any other code
        // sets neither.
        this.callback.onFailed(String.valueOf(errString), errMsgId == 7, errMsgId == 5);
    }

    @Override
    public final void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        this.callback.onFailed("该指纹不是系统录入的", false, false);
    }

    @Override
    public final void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        super.onAuthenticationHelp(helpMsgId, helpString);
        // Help hints are reported through onFailed as well, so a caller may get onFailed while the
        // scan is still running.
        this.callback.onFailed(String.valueOf(helpString), false, false);
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        this.callback.onSuccess(result.getCryptoObject());
    }
}
