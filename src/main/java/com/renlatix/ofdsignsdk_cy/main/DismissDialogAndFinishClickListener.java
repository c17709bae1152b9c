/*
 * Dialog button handler that dismisses the activity's dialog, fetched through getDialog, and then
 * finishes the activity. The dialog argument and the button index are not used.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.content.DialogInterface;

public final class DismissDialogAndFinishClickListener implements DialogInterface.OnClickListener {

    public final OfdSignFileActivity activity;

    public DismissDialogAndFinishClickListener(OfdSignFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        OfdSignFileActivity.getDialog(activity).dismiss();
        activity.finish();
    }

}
