/*
 * Dialog button handler that only dismisses the dialog stored in the activity. The activity stays
 * open, and the dialog passed in is not used.
 */
package com.renlatix.pdfsignsdk.main;

import android.content.DialogInterface;

public class PdfSignFileDialogCancelListener implements DialogInterface.OnClickListener {
    public final PdfSignFileActivity activity;

    public PdfSignFileDialogCancelListener(PdfSignFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PdfSignFileActivity.getDialog(activity).dismiss();
    }
}
