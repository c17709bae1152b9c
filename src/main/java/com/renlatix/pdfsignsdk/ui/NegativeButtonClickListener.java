/*
 * Click handler that forwards a tap to the builder's negative listener, passing the dialog and
 * BUTTON_NEGATIVE as a DialogInterface callback expects.
 */
package com.renlatix.pdfsignsdk.ui;

import android.content.DialogInterface;
import android.view.View;

public class NegativeButtonClickListener implements View.OnClickListener {
    public final DialogMes dialog;
    public final DialogMes.Builder builder;

    public NegativeButtonClickListener(DialogMes.Builder builder, DialogMes dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null listener here throws NullPointerException, so one must be set before the tap.
        DialogMes.Builder.getNegativeListener(builder).onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
