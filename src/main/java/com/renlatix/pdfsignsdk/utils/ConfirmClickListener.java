/*
 * Closes the prompt that Utils.promptDialog last stored, not the dialog passed in, and then runs
 * the optional confirm action, which may be null.
 */
package com.renlatix.pdfsignsdk.utils;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final Runnable confirmAction;

    public ConfirmClickListener(Runnable confirm_action) {
       confirmAction = confirm_action;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Utils.getCurrentDialog().dismiss();
        if (confirmAction != null) {
            confirmAction.run();
        }
    }
}
