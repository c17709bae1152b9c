/*
 * Login button on the signing login screen. It trims the password field; if the result is empty it
 * only shows an error toast, otherwise it calls loginWithPassword. A field holding only spaces
 * therefore counts as empty.
 */
package com.renlatix.ofdsignsdk.main;

import android.text.TextUtils;
import android.view.View;

public final class LoginClickListener implements View.OnClickListener {
   public final SignFileLoginActivity activity;

   public LoginClickListener(SignFileLoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      if (TextUtils.isEmpty(SignFileLoginActivity.getPasswordInput(this.activity).getText().toString().trim())) {
         SignFileLoginActivity.showErrorToast(this.activity, this.activity.getApplicationContext(), "请输入登录口令");
      } else {
         SignFileLoginActivity.loginWithPassword(this.activity);
      }

   }
}
