/*
 * Dismiss-only button for the OFD signing activity's dialogs. It closes the dialog stored on the
 * activity rather than the passed DialogInterface, and keeps the screen open.
 */
package com.renlatix.ofdsignsdk.main;

import android.content.DialogInterface;

public final class ErrorDialogDismissListener implements android.content.DialogInterface.OnClickListener {
   public final OfdSignFileActivity activity;

   public ErrorDialogDismissListener(OfdSignFileActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      OfdSignFileActivity.getDialog(this.activity).dismiss();
   }
}
