/*
 * Positive-button handler for the two-button prompt. It dismisses the dialog stored in Utils
 * first, then runs the confirm action if one was given.
 */
package com.renlatix.ofdsignsdk.utils;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final Runnable confirmAction;

    public ConfirmClickListener(Runnable action){
        this.confirmAction = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Utils.getDialog().dismiss();
        if(confirmAction != null) {
            confirmAction.run();
        }
    }
}
