/*
 * Dialog button handler that closes the activity's stored dialog and then finishes the activity,
 * which leaves the PDF viewer entirely.
 */
package com.renlatix.pdfsignsdk.main;

import android.content.DialogInterface;

public class PdfSignFileDialogExitListener implements DialogInterface.OnClickListener {
    public final PdfSignFileActivity activity;

    public PdfSignFileDialogExitListener(PdfSignFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PdfSignFileActivity.getDialog(activity).dismiss();
        activity.finish();
    }
}
