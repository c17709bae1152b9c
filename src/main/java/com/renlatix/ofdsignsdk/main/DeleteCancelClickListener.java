/*
 * Negative button of the delete-signature dialog. It reaches the gallery activity through the
 * DeleteSignClickListener that built it and dismisses the dialog stored there, deleting nothing.
 */
package com.renlatix.ofdsignsdk.main;

import android.content.DialogInterface;

public final class DeleteCancelClickListener implements DialogInterface.OnClickListener {
   public final DeleteSignClickListener dialogListener;

   public DeleteCancelClickListener(DeleteSignClickListener dialogListener) {
      this.dialogListener = dialogListener;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      SignViewActivity.getDialog(this.dialogListener.activity).dismiss();
   }
}
