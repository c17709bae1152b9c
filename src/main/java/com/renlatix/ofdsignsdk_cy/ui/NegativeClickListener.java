/*
 * Forwards a click on the dialog's negative button to the listener stored in the builder, passing
 * the dialog and BUTTON_NEGATIVE as DialogInterface.OnClickListener expects.
 */
package com.renlatix.ofdsignsdk_cy.ui;

import android.content.DialogInterface;
import android.view.View;

public final class NegativeClickListener implements View.OnClickListener {
    public final DialogMes.Builder builder;
    public final DialogMes dialog;

    public NegativeClickListener(DialogMes.Builder builder, DialogMes dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogMes.Builder.getNegativeListener(this.builder).onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
