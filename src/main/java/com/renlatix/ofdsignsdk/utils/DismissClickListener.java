/*
 * Single-button handler that only dismisses the dialog currently stored in Utils, not the one
 * passed in.
 */
package com.renlatix.ofdsignsdk.utils;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Utils.getDialog().dismiss();
    }
}
