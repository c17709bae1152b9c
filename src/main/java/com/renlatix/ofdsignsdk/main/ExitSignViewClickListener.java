/*
 * Exit button of the signature gallery. It writes the signature image config through
 * SignViewActivity.editSignImageConfig before finishing the activity.
 */
package com.renlatix.ofdsignsdk.main;

import android.view.View;

public final class ExitSignViewClickListener implements View.OnClickListener {
   public final SignViewActivity activity;

   public ExitSignViewClickListener(SignViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      SignViewActivity.editSignImageConfig();
      this.activity.finish();
   }
}
