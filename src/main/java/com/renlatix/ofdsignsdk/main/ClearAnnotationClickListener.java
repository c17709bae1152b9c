/*
 * Handles a tap that leaves signing mode: it shows the top layout, hides the sign layout and
 * clears the annotation model from the OFD view, all reached through the activity's static
 * getters.
 */
package com.renlatix.ofdsignsdk.main;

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
