/*
 * Receives the outcome of one fingerprint scan: onSuccess with the crypto object, or onFailed with
 * a message and two flags.
 */
package com.renlatix.ofdsignsdk.ui.fingerprint;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

/**
 * @des 指纹回调接口，成功和失败
 */
public interface FingerprintVerifyCallback {
    void onFailed(String message, boolean isLockedError, boolean isCancelledError);

    void onSuccess(FingerprintManagerCompat.CryptoObject result);
}
