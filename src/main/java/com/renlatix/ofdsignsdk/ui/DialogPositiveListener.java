/*
 * Forwards a click on a view to the positive listener held by a DialogMes.Builder, passing the
 * dialog and -1, the value of Android's DialogInterface.BUTTON_POSITIVE.
 */
package com.renlatix.ofdsignsdk.ui;

import com.renlatix.pdfsignsdk.ui.DialogMes;
import android.view.View;

public final class DialogPositiveListener implements View.OnClickListener
{
    public final DialogMes.Builder builder;
    public final DialogMes              dialog;

    public DialogPositiveListener(DialogMes.Builder builder, DialogMes dialog)
    {
        this.builder = builder;
        this.dialog = dialog;
    }

    public final void onClick(View v)
    {
        DialogMes.Builder.getPositiveListener(this.builder).onClick(this.dialog, -1);
    }
}
