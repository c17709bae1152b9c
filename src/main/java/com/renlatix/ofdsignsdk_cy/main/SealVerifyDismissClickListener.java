/*
 * Dialog button handler for the seal verification screen. It dismisses the dialog held by
 * SealVerifyActivity, read through its static getDialog accessor, and does nothing else.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.content.DialogInterface;

public final class SealVerifyDismissClickListener implements DialogInterface.OnClickListener {

    public final SealVerifyActivity activity;

    public SealVerifyDismissClickListener(SealVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SealVerifyActivity.getDialog(activity).dismiss();
    }

}
