/*
 * Receives the outcome of an asynchronous PIN check and either fails the certificate update or
 * continues it with the PIN just entered. On failure it fills the service's shared result object
 * with SAR_UNKNOWN_ERR, delivers it and writes a user log entry. On success it releases the
 * service's key handle and runs handlePinAndUpdate with the stored type, data, handle and flag.
 * The result is wrapped so the key handle is closed before the caller sees it.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertCallBack;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class UpdateCertAsyncPinCallBack implements CheckPinResultCallBack {
   public final CertOperLogicServiceImpl service;
   public final UpdateCertCallBack callback;
   public final int certType;
   public final byte[] signData;
   public final byte[] certData;
   public final long handle;
   public final int flag;

   public UpdateCertAsyncPinCallBack(CertOperLogicServiceImpl service, UpdateCertCallBack callback, int certType, byte[] signData, byte[] certData, long handle, int flag) {
      this.service = service;
      this.callback = callback;
      this.certType = certType;
      this.signData = signData;
      this.certData = certData;
      this.handle = handle;
      this.flag = flag;
   }

   @Override
   public void checkPinResultCallBack(Context context, PinResultVo pinResultVo) {
      if (pinResultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
         // Every non-OK PIN code becomes SAR_UNKNOWN_ERR in the object from getApplyCertResult2,
         // which the other update steps also write to.
         CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultCode(ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode());
         CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultDesc(ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc());
         this.callback.updateCertCallBack(CertOperLogicServiceImpl.getApplyCertResult2(this.service));
         UserLogUtils.addUserLog(CertOperLogicServiceImpl.getContainerName(this.service), CertOperLogicServiceImpl.getOperatorId(this.service), CertOperLogicServiceImpl.getCertApplyNo(this.service), CertOperLogicServiceImpl.getOperation(this.service), 2, "" + ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode(), ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc());
      } else {
         // The service's current key handle is released before the update opens its own work on
         // the key.
         this.service.releaseHandle(CertOperLogicServiceImpl.getKeyHandle(this.service));
         String setPin = pinResultVo.getSetPin();
         // The entered PIN goes with PIN_TYPE_WITHOUT_CACHE. The stored handle field is passed as
         // is, separate from the service key handle released above.
         CertOperLogicServiceImpl.handlePinAndUpdate(this.service, this.certType, this.signData, this.certData, this.handle, setPin, ParamConstant.PIN_TYPE_WITHOUT_CACHE, this.flag, new AsyncCloseHandleUpdateCertCallBack(this));
      }

   }
}
