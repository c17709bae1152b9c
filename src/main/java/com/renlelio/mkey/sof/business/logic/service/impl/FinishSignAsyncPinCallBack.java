/*
 * Completes a signing request once an asynchronous PIN check reports back. On a successful PIN it
 * signs with the stored user id and no raw data. On a failed PIN it copies the PIN result's code
 * and description into a new result and writes a user log entry. The caller's callback receives
 * the result in both cases, and only a successful signature then leads to the local storage call
 * with the container name and the entered PIN.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.entity.SignResultVo;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.SignDataCallBack;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class FinishSignAsyncPinCallBack implements CheckPinResultCallBack {
   public final SignatureLocalLogicServiceImpl service;
   public final String userId;
   public final SignDataCallBack callback;

   public FinishSignAsyncPinCallBack(SignatureLocalLogicServiceImpl service, String userId, SignDataCallBack callback) {
      this.service = service;
      this.userId = userId;
      this.callback = callback;
   }

   @Override
   public void checkPinResultCallBack(Context context, PinResultVo pinResult) {
      // Starts as an empty result so that the failure branch has an object to fill; the success
      // branch replaces it with whatever signWithPin returns.
      SignResultVo signResult = new SignResultVo();
      if (pinResult.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
         signResult = SignatureLocalLogicServiceImpl.signWithPin(this.service, this.userId, (byte[])null, pinResult);
      } else {
         signResult.setResultCode(pinResult.getResultCode());
         signResult.setResultDesc(pinResult.getResultDesc());
         // The result code is written to the log in hexadecimal, so a code of 26 is logged as
         // "1a"; the fifth argument is the fixed value 2.
         UserLogUtils.addUserLog(this.service.containerName, this.service.userName, this.service.serviceName, this.service.operationCode, 2, Integer.toString(pinResult.getResultCode(), 16), pinResult.getResultDesc());
      }

      this.callback.signDataCallBack(signResult);
      // This check runs after the callback has already received the result, so the storage call
      // cannot change what the caller sees.
      if (signResult.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
         SignatureLocalLogicServiceImpl.getLocalStorage(this.service).isEnabled(this.service.containerName, pinResult.getSetPin());
      }

   }
}
