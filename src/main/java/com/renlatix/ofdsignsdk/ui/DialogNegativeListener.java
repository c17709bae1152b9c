/*
 * Forwards a click on a view to the negative listener held by a DialogMes.Builder, passing the
 * dialog and -2, the value of Android's DialogInterface.BUTTON_NEGATIVE.
 */
package com.renlatix.ofdsignsdk.ui;

import com.renlatix.pdfsignsdk.ui.DialogMes;
import android.view.View;

public final class DialogNegativeListener implements View.OnClickListener
{
    public final DialogMes.Builder builder;
    public final DialogMes                  dialog;

    public DialogNegativeListener(DialogMes.Builder builder, DialogMes dialog)
    {
        this.builder = builder;
        this.dialog = dialog;
    }

    public final void onClick(View v)
    {
        DialogMes.Builder.getNegativeListener(this.builder).onClick(this.dialog, -2);
    }
}
