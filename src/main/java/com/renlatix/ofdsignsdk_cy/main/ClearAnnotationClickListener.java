/*
 * Click handler that shows the top bar, hides the signing panel and clears the OFD view's
 * annotation model. Unlike the cancel listener, it leaves the retry count as it is.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.view.View;

public final class ClearAnnotationClickListener implements View.OnClickListener {

    public final OfdSignFileActivity activity;

    public ClearAnnotationClickListener(OfdSignFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        OfdSignFileActivity.getTopLayout(activity).setVisibility(View.VISIBLE);
        OfdSignFileActivity.getSignLayout(activity).setVisibility(View.GONE);
        OfdSignFileActivity.getOfdView(activity).clearAnnotationModel();
    }

}
