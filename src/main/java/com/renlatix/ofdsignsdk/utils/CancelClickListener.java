/*
 * Negative-button handler for prompt dialogs. It dismisses the dialog stored in Utils, then runs
 * the optional cancel action; a null action only dismisses.
 */
package com.renlatix.ofdsignsdk.utils;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final Runnable cancelAction;

    public CancelClickListener(Runnable action){
        this.cancelAction = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
                Utils.getDialog().dismiss();
                if(cancelAction!=null) {
                    cancelAction.run();
                }
            }
        }
