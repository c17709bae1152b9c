package com.renlelio.mkey.sof.activity;

import android.app.ProgressDialog;
import android.content.Context;

/** The waiting indicator shown while a certificate request runs. */
public class RoundProcessDialog {
    private ProgressDialog dialog;

    public void showRoundProcessDialogloading(Context context) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = ProgressDialog.show(context, "", "正在处理...", true);
        }
    }

    public void dissmissProcessDialog(Context context) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
