/*
 * Dialog button handler that closes the dialog held by the activity and does nothing else. The
 * dialog and button arguments are ignored.
 */
package com.renlatix.pdfsignsdk.main;

import android.content.DialogInterface;

public class PdfSignFileDialogDismissListener implements DialogInterface.OnClickListener {
    public final PdfSignFileActivity activity;

    public PdfSignFileDialogDismissListener(PdfSignFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PdfSignFileActivity.getDialog(activity).dismiss();
    }
}
