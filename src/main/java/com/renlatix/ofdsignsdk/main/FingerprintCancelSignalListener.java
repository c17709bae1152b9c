/*
 * Receives the cancel notification of a CancellationSignal for the login activity; its handler
 * changes no state.
 */
package com.renlatix.ofdsignsdk.main;

import android.os.CancellationSignal;

public final class FingerprintCancelSignalListener implements
        CancellationSignal.OnCancelListener {
    public final SignFileLoginActivity activity;

    public FingerprintCancelSignalListener(SignFileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {

    }
}
