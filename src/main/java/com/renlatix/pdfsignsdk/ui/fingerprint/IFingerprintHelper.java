/*
 * Declares the fingerprint operations FingerprintHelper implements: capability checks that gate
 * verification, the enrolled-id lookup, and starting and stopping a scan.
 */
package com.renlatix.pdfsignsdk.ui.fingerprint;

import android.content.Context;

import androidx.annotation.NonNull;

public interface IFingerprintHelper {
    boolean canVerifyFingerprint();

    int[] getEnrolledFingerprintsId(@NonNull Context context);

    boolean hasEnrolledFingerprints();

    boolean isDeviceSupport();

    boolean isInKeyguardSecure();

    boolean startVerifying(@NonNull FingerprintVerifyCallback fingerprintVerifyCallback);

    void stopVerifying();
}
