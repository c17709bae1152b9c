/*
 * Gallery button that first saves the signature image config, then opens SignActivity for a result
 * with request code 0 so the gallery receives what that screen returns.
 */
package com.renlatix.ofdsignsdk.main;

import android.content.Intent;
import android.view.View;

public final class OpenSignActivityClickListener implements View.OnClickListener {
   public final SignViewActivity activity;

   public OpenSignActivityClickListener(SignViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      SignViewActivity.editSignImageConfig();
      Intent intent = new Intent();
      intent.setClass(this.activity, SignActivity.class);
      this.activity.startActivityForResult(intent, 0);
   }
}
