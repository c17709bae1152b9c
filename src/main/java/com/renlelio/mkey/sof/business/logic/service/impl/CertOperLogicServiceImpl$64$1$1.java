package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.entity.WhiteListInfo;
import com.renlelio.mkey.sof.interfaces.VertificationCodeBack;

public class CertOperLogicServiceImpl$64$1$1 implements VertificationCodeBack {
   public final CertOperLogicServiceImpl$64$1 outer;

   public CertOperLogicServiceImpl$64$1$1(CertOperLogicServiceImpl$64$1 outer) {
      this.outer = outer;
   }

   @Override
   public void vertificationCodeBack(Context context, WhiteListInfo info) {
      String auth = info.getAuth();
      CertOperLogicServiceImpl.certUpdateService(this.outer.outer.service).callNetworkAsync(this.outer.phone, auth, new CertOperLogicServiceImpl$64$1$1$1(this));
   }
}
