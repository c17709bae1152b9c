/*
 * Page-change callback that ignores the page numbers it is given. It asks the activity to refresh
 * its page display through updatePageNumber.
 */
package com.renlatix.ofdsignsdk_cy.main;

import com.dorvador.ofdview.interfaces.OnPageChangeListener;

public final class OfdPageChangeListener implements OnPageChangeListener{

    public final OfdSignFileActivity activity;

    public OfdPageChangeListener(OfdSignFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageChanged(int currentPage, int pageCount) {
        OfdSignFileActivity.updatePageNumber(activity);
    }

}
