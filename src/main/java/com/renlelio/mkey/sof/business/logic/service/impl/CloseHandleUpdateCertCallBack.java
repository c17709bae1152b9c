/*
 * Once a certificate update result arrives, closes the service's key handle and then forwards that
 * result unchanged to the callback of the UpdateCertPinCallBack that created it.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.UpdateCertCallBack;

public class CloseHandleUpdateCertCallBack implements UpdateCertCallBack {
   public final UpdateCertPinCallBack parent;

   public CloseHandleUpdateCertCallBack(UpdateCertPinCallBack parent) {
      this.parent = parent;
   }

   @Override
   public void updateCertCallBack(ApplyCertResultVo applyCertResultVo) {
      // The handle comes from the parent's service, not from the parent's own handle field.
      CertOperLogicServiceImpl.closeKeyHandle(CertOperLogicServiceImpl.getKeyHandle(this.parent.service));
      this.parent.callback.updateCertCallBack(applyCertResultVo);
   }
}
