/*
 * UI-thread task that SignInitRunnable posts when GeUtils.login returns an error. Like
 * InitFailureRunnable, it passes the message and code 2012 to backActivity0001.
 */
package com.renlatix.ofdsignsdk.main;

import com.renlatix.pdfsignsdk.utils.BackActivityUtils;

public final class LoginFailureRunnable implements Runnable {
   public final SignInitRunnable owner;
   public final String message;

   public LoginFailureRunnable(SignInitRunnable owner, String message) {
      this.owner = owner;
      this.message = message;
   }

   @Override
   public final void run() {
      BackActivityUtils.backActivity0001(this.owner.activity, this.message, 2012);
   }
}
