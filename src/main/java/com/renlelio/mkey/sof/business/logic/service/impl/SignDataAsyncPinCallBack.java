/*
 * Handles the outcome of a PIN check when signing by user id. On success it signs with the stored
 * user id and null data and stores the returned result on the service. On failure it overwrites
 * the code and description on the result object the service already holds and writes a user log
 * entry. Either way the callback then receives the service's current sign result, which it shares
 * with any other code that reads or sets that field.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.SignDataCallBack;
import com.renlatix.ykbaselibsdk.utils.LogUtils;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class SignDataAsyncPinCallBack implements CheckPinResultCallBack {
   public final SignatureLocalLogicServiceImpl service;
   public final String userId;
   public final SignDataCallBack callback;

   public SignDataAsyncPinCallBack(SignatureLocalLogicServiceImpl service, String userId, SignDataCallBack callback) {
      this.service = service;
      this.userId = userId;
      this.callback = callback;
   }

   @Override
   public void checkPinResultCallBack(Context context, PinResultVo pinResult) {
      LogUtils.d("-----pinResultVo----->", pinResult.getResultDesc() + "...");
      if (pinResult.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
         SignatureLocalLogicServiceImpl service = this.service;
         SignatureLocalLogicServiceImpl.setSignResult(service, SignatureLocalLogicServiceImpl.signWithPin(service, this.userId, (byte[])null, pinResult));
      } else {
         // Changes the service's existing result in place. A null from getSignResult makes this
         // line throw a NullPointerException.
         SignatureLocalLogicServiceImpl.getSignResult(this.service).setResultCode(pinResult.getResultCode());
         SignatureLocalLogicServiceImpl.getSignResult(this.service).setResultDesc(pinResult.getResultDesc());
         // The failure code is logged in hexadecimal; for example, a code of 255 appears as "ff".
         UserLogUtils.addUserLog(this.service.containerName, this.service.userName, this.service.serviceName, this.service.operationCode, 2, Integer.toString(pinResult.getResultCode(), 16), pinResult.getResultDesc());
      }

      // Reads the result back from the service after either branch, so the callback gets the
      // object the service keeps.
      this.callback.signDataCallBack(SignatureLocalLogicServiceImpl.getSignResult(this.service));
   }
}
