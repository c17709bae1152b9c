/*
 * Dialog button that only dismisses the dialog held by the OFD signing activity and leaves the
 * activity open. The DialogInterface argument is not used.
 */
package com.renlatix.ofdsignsdk.main;

import android.content.DialogInterface;

public final class DialogDismissListener implements android.content.DialogInterface.OnClickListener {
   public final OfdSignFileActivity activity;

   public DialogDismissListener(OfdSignFileActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      OfdSignFileActivity.getDialog(this.activity).dismiss();
   }
}
