/*
 * Closes the prompt that Utils.promptDialog last stored, not the dialog passed in, and then runs
 * the optional cancel action, which may be null.
 */
package com.renlatix.pdfsignsdk.utils;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final Runnable cancelAction;

    public CancelClickListener(Runnable cancel_action) {
        cancelAction = cancel_action;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Utils.getCurrentDialog().dismiss();
        if (cancelAction != null) {
            cancelAction.run();
        }
    }
}
