/*
 * Listener for cancellation of a CancellationSignal, tied to the login activity. Its onCancel body
 * is empty, so a cancellation triggers no further action here.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.os.CancellationSignal;

public final class FingerprintCancelSignalListener implements CancellationSignal.OnCancelListener {

    public final SignFileLoginActivity activity;

    public FingerprintCancelSignalListener(SignFileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {

    }

}
