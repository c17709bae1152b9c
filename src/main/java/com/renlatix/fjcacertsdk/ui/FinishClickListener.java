/*
 * Click listener that closes the MyCertInfoActivity it was built with; onCreate there attaches it
 * to the title button.
 */
package com.renlatix.fjcacertsdk.ui;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {
    public final MyCertInfoActivity activity;

    public FinishClickListener(final MyCertInfoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.finish();
    }
}
