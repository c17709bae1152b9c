/*
 * Negative button of the delete confirmation. It dismisses the dialog that SignViewDeleteListener
 * stored on the activity with setDialog, reaching it through the owner listener's activity field.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.content.DialogInterface;

public final class SignViewDeleteCancelListener implements android.content.DialogInterface.OnClickListener {
    public final SignViewDeleteListener owner;

    public SignViewDeleteCancelListener(SignViewDeleteListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //关闭提示框
        SignViewActivity.getDialog(owner.activity).dismiss();
    }
}
