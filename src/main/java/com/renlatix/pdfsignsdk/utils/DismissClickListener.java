/*
 * Closes the prompt that Utils.promptDialog last stored, ignoring the dialog and button passed to
 * onClick.
 */
package com.renlatix.pdfsignsdk.utils;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener() {

    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Utils.getCurrentDialog().dismiss();
    }
}
