/*
 * Load-complete callback for the OFD view. The body of loadComplete is empty, so a finished load
 * starts no work in the activity.
 */
package com.renlatix.ofdsignsdk_cy.main;

import com.dorvador.ofdview.interfaces.OnLoadCompleteListener;

public final class OfdLoadCompleteListener implements OnLoadCompleteListener {

    public final OfdSignFileActivity activity;

    public OfdLoadCompleteListener(OfdSignFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void loadComplete() {
    }

}
