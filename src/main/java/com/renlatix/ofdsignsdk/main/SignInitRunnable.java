/*
 * Background initialisation for the OFD signing activity. GeUtils.init returns null on success or
 * an error text, and a failure is posted to the UI thread as InitFailureRunnable. On success the
 * activity is marked ready and the SMF environment is set from the device context. When a password
 * was supplied it then logs in, posting LoginFailureRunnable on error.
 */
package com.renlatix.ofdsignsdk.main;

import com.renlatix.gecert_smf.utils.GeUtils;
import com.renlatix.ksoes.KSOES;
import com.renlatix.pdfsignsdk.utils.LogUtils;
import com.renlatix.ofdsignsdk.utils.Utils;

public final class SignInitRunnable implements Runnable {
   public final OfdSignFileActivity activity;

   public SignInitRunnable(OfdSignFileActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      String initResult = GeUtils.init(this.activity);
      LogUtils.d("OfdSignFileActivity", "初始化结果:" + initResult);
      if (initResult != null) {
         this.activity.runOnUiThread(new InitFailureRunnable(this, initResult));
      } else {
         OfdSignFileActivity.markReady(this.activity);
         // This reads GeUtils.ctx.jDevice, so it runs only on the success branch after init.
         KSOES.KSOES_KTSDKDeviceSetSMFEnv(GeUtils.ctx.jDevice.getProvider().getHandle(), GeUtils.ctx.jDevice.getHandle().getAppHandle(), GeUtils.ctx.jDevice.getConName());
         // An empty password skips login entirely and leaves the activity ready.
         if (!Utils.isEmpty(OfdSignFileActivity.getPassword(this.activity))) {
            String loginResult = GeUtils.login(this.activity, OfdSignFileActivity.getPassword(this.activity));
            if (loginResult != null) {
               this.activity.runOnUiThread(new LoginFailureRunnable(this, loginResult));
            }
         }

      }
   }
}
