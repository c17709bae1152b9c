/*
 * Leaves annotation mode on the OFD signing screen. It shows the top bar, hides the sign bar and
 * ends the viewer's annotation operation. It then bumps the activity's counter, which
 * BackOrFinishClickListener checks before the screen closes.
 */
package com.renlatix.ofdsignsdk.main;

import android.view.View;

public final class AnnotationToggleClickListener implements View.OnClickListener {
   public final OfdSignFileActivity activity;

   public AnnotationToggleClickListener(OfdSignFileActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      OfdSignFileActivity.getTopLayout(this.activity).setVisibility(View.VISIBLE);
      OfdSignFileActivity.getSignLayout(this.activity).setVisibility(View.GONE);
      OfdSignFileActivity.getOfdView(this.activity).disappearAnnotationOperation();
      OfdSignFileActivity.nextCounter(this.activity);
   }
}
