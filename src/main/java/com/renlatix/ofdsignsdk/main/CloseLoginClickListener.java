/*
 * Finishes the signing login activity it was built with, closing the login screen without any
 * check on the entered password.
 */
package com.renlatix.ofdsignsdk.main;

import android.view.View;

public final class CloseLoginClickListener implements View.OnClickListener {
   public final SignFileLoginActivity activity;

   public CloseLoginClickListener(SignFileLoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.finish();
   }
}
