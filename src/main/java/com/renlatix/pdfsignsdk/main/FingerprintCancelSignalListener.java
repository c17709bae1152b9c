/*
 * Listener that runs when a CancellationSignal is cancelled. It holds the login activity it was
 * created for.
 */
package com.renlatix.pdfsignsdk.main;

import android.os.CancellationSignal;

public class FingerprintCancelSignalListener implements CancellationSignal.OnCancelListener {

    public final SignFileLoginActivity activity;

    public FingerprintCancelSignalListener(SignFileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }
}
