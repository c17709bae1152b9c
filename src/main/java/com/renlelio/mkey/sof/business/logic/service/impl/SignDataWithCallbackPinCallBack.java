/*
 * Signs by user id after a PIN check, passing null for the data. When the signature succeeds, the
 * PIN result's cache flag decides the service's pendingData. A non-effective cache sets
 * pendingData to PIN_TYPE_WITHOUT_CACHE and passes the entered PIN to setContainerData; an
 * effective cache clears pendingData to "". The callback receives the signing result even when
 * signing fails. A failed PIN produces a new result carrying the PIN's code and description, and
 * that result is delivered before the user log is written.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.entity.SignResultVo;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.SignDataCallBack;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class SignDataWithCallbackPinCallBack implements CheckPinResultCallBack {
   public final SignatureLocalLogicServiceImpl service;
   public final String userId;
   public final SignDataCallBack callback;

   public SignDataWithCallbackPinCallBack(SignatureLocalLogicServiceImpl service, String userId, SignDataCallBack callback) {
      this.service = service;
      this.userId = userId;
      this.callback = callback;
   }

   @Override
   public void checkPinResultCallBack(Context context, PinResultVo pinResult) {
      if (pinResult.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
         SignResultVo signResult = SignatureLocalLogicServiceImpl.signWithPin(this.service, this.userId, (byte[])null, pinResult);
         // pendingData changes only on a successful signature; a failed signature leaves it as it
         // was.
         if (signResult.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            if (!pinResult.isCacheEffective()) {
               this.service.pendingData = ParamConstant.PIN_TYPE_WITHOUT_CACHE;
               SignatureLocalLogicServiceImpl.setContainerData(this.service, pinResult.getSetPin());
            } else {
               this.service.pendingData = "";
            }
         }

         this.callback.signDataCallBack(signResult);
      } else {
         // Built as a new object, so the sign result held by the service is left unchanged.
         SignResultVo signResult = new SignResultVo();
         signResult.setResultCode(pinResult.getResultCode());
         signResult.setResultDesc(pinResult.getResultDesc());
         this.callback.signDataCallBack(signResult);
         // The log is written after the callback, so an exception thrown by the callback skips
         // this entry.
         UserLogUtils.addUserLog(this.service.containerName, this.service.userName, this.service.serviceName, this.service.operationCode, 2, Integer.toString(pinResult.getResultCode(), 16), pinResult.getResultDesc());
      }

   }
}
