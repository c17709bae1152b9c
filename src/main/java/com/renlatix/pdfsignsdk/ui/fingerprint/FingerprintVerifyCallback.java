/*
 * Receives the outcome of a scan started by FingerprintHelper.startVerifying, as relayed by
 * FingerprintAuthCallback.
 */
package com.renlatix.pdfsignsdk.ui.fingerprint;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

public interface FingerprintVerifyCallback {
    void onSuccess(FingerprintManagerCompat.CryptoObject fingerprintResult);
    void onFailed(String msg, boolean isLockout, boolean is5LockoutFailed);
}
