/*
 * Click handler that shows the top bar again, hides the signing panel and ends the OFD view's
 * annotation operation. It then calls incrementRetryCount, the counter that the save and back
 * listeners check before they act.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.view.View;

public final class AnnotationCancelClickListener implements View.OnClickListener {

    public final OfdSignFileActivity activity;

    public AnnotationCancelClickListener(OfdSignFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        OfdSignFileActivity.getTopLayout(activity).setVisibility(View.VISIBLE);
        OfdSignFileActivity.getSignLayout(activity).setVisibility(View.GONE);
        OfdSignFileActivity.getOfdView(activity).disappearAnnotationOperation();
        OfdSignFileActivity.incrementRetryCount(activity);
    }

}
