/*
 * Second dialog button handler with the same effect. It dismisses the dialog held by the activity
 * rather than the dialog argument, and the activity keeps running.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.content.DialogInterface;

public final class DismissDialogSecondaryClickListener implements DialogInterface.OnClickListener {

    public final OfdSignFileActivity activity;

    public DismissDialogSecondaryClickListener(OfdSignFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        OfdSignFileActivity.getDialog(activity).dismiss();
    }

}
