package com.renlatix.pdfsignsdk.ui.fingerprint;

import fingerprint.FingerprintHelper2;

public interface FingerprintVerifyCallback {
    void onSuccess(FingerprintHelper2.FingerprintResult fingerprintResult);
    /**
     * Called for errors, unrecognized fingers and help hints alike. The flags tell them apart.
     */
    void onFailed(String msg, boolean isLockout, boolean is5LockoutFailed);
}
