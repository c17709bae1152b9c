/*
 * Keeps the default-signature checkbox in the signature gallery in step with the shared Global
 * state. Checking it stores the current page's image path as the default and sets the flag;
 * unchecking clears both.
 */
package com.renlatix.ofdsignsdk.main;

import android.view.View;
import android.widget.Toast;

import com.renlatix.pdfsignsdk.utils.Global;

public final class DefaultSignCheckClickListener implements View.OnClickListener {
   public final SignViewActivity activity;

   public DefaultSignCheckClickListener(SignViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      if (SignViewActivity.getDefaultCheckBox(this.activity).isChecked()) {
         // The current page index picks the file, so page 1 stores getSignFiles()[1]. The toast
         // tells the user that double-tapping a page will insert this signature.
         Global.DefaultSignPicPath = SignViewActivity.getSignFiles(this.activity)[SignViewActivity.getCurrentPage(this.activity)].getAbsolutePath();
         Global.bDefalut = true;
         Toast.makeText(this.activity.getApplicationContext(), "文件签名时，双击页面后将自动插入该签名", Toast.LENGTH_LONG).show();
      } else {
         Global.DefaultSignPicPath = "";
         Global.bDefalut = false;
      }

   }
}
