/*
 * Click handler that replaces the signing panel with the top bar, raises the activity's signature
 * count, starts signing and then clears its finish-on-double-click flag, all through
 * PdfSignFileActivity's static helpers.
 */
package com.renlatix.pdfsignsdk.main;

import android.view.View;

public class ShowSignLayoutClickListener implements View.OnClickListener {

    public final PdfSignFileActivity activity;

    public ShowSignLayoutClickListener(PdfSignFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PdfSignFileActivity.getTopLayout(activity).setVisibility(View.VISIBLE);
        PdfSignFileActivity.getSignLayout(activity).setVisibility(View.GONE);
        PdfSignFileActivity.incrementSigCount(activity);
        PdfSignFileActivity.startSigningFor(activity);
        PdfSignFileActivity.setFinishOnDoubleClick(activity, Boolean.FALSE);
    }
}
