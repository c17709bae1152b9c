/*
 * Finishes the OFD signing activity directly, with no save prompt, unlike
 * BackOrFinishClickListener, which checks the counter first.
 */
package com.renlatix.ofdsignsdk.main;

import android.view.View;

public final class CloseOfdClickListener implements View.OnClickListener {
   public final OfdSignFileActivity activity;

   public CloseOfdClickListener(OfdSignFileActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.finish();
   }
}
