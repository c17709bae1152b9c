/*
 * Cancel button of the delete-signature dialog. It dismisses the dialog that
 * DeleteSignClickListener stored on the activity and leaves the signature image and seal file
 * untouched.
 */
package com.renlatix.pdfsignsdk.main;

import android.content.DialogInterface;

public class CancelDeleteListener implements DialogInterface.OnClickListener {

    public final DeleteSignClickListener owner;

    public CancelDeleteListener(DeleteSignClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 关闭对话框
        PdfSignViewActivity.getDialog(this.owner.activity).dismiss();
    }
}
