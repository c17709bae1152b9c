/*
 * Dialog button handler that only dismisses the activity's dialog, fetched through getDialog, and
 * leaves the activity open. It ignores which button was pressed.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public final OfdSignFileActivity activity;

    public DismissDialogClickListener(OfdSignFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        OfdSignFileActivity.getDialog(activity).dismiss();
    }

}
