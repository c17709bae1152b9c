/*
 * Back handler for the OFD signing screen. When the activity's counter is above zero (for example
 * after an annotation toggle), it opens the save-confirm dialog; at zero it simply finishes.
 */
package com.renlatix.ofdsignsdk.main;

import android.view.View;

public final class BackOrFinishClickListener implements View.OnClickListener {
   public final OfdSignFileActivity activity;

   public BackOrFinishClickListener(OfdSignFileActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      if (OfdSignFileActivity.getCounter(this.activity) > 0) {
         OfdSignFileActivity.showSaveConfirmDialogFor(this.activity);
      } else {
         this.activity.finish();
      }

   }
}
