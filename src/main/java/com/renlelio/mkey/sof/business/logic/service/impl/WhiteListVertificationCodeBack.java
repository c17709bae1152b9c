/*
 * Takes the code the user typed on the white-list screen and sends it, with the phone held by
 * WhiteListSmsNetResultCallBack, to the network. WhiteListVerifyNetResultCallBack handles the
 * reply.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.entity.WhiteListInfo;
import com.renlelio.mkey.sof.interfaces.VertificationCodeBack;

public class WhiteListVertificationCodeBack implements VertificationCodeBack {
   public final WhiteListSmsNetResultCallBack outer;

   public WhiteListVertificationCodeBack(WhiteListSmsNetResultCallBack outer) {
      this.outer = outer;
   }

   @Override
   public void vertificationCodeBack(Context context, WhiteListInfo info) {
      String auth = info.getAuth();
      // The phone is passed first and the code second.
      CertOperLogicServiceImpl.certUpdateService(this.outer.outer.service).callNetworkAsync(this.outer.phone, auth, new WhiteListVerifyNetResultCallBack(this));
   }
}
