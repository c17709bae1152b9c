/*
 * Handles a button press on the seal verification screen's dialog; whichever button is pressed, it
 * dismisses the dialog that the activity holds.
 */
package com.renlatix.ofdsignsdk.main;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public final SealVerifyActivity activity;

    public DismissDialogClickListener(SealVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The activity's own dialog is dismissed, not the dialog passed in.
        SealVerifyActivity.getDialog(activity).dismiss();
    }

}
