/*
 * Dialog button that first dismisses the OFD activity's stored dialog and then finishes the
 * activity, so the dialog is closed before the screen goes away.
 */
package com.renlatix.ofdsignsdk.main;

import android.content.DialogInterface;

public final class DialogDismissAndFinishListener implements android.content.DialogInterface.OnClickListener {
   public final OfdSignFileActivity activity;

   public DialogDismissAndFinishListener(OfdSignFileActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      OfdSignFileActivity.getDialog(this.activity).dismiss();
      this.activity.finish();
   }
}
