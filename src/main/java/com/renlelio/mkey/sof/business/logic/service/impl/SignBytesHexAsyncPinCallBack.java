/*
 * Turns the outcome of a PIN check into a sign result for the caller. On SAR_OK the stored raw
 * bytes are signed through signWithPin with a null userId. Any other code is copied into a new
 * result and logged as a failure. Each call builds its own result, and nothing is stored on the
 * service.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.entity.SignResultVo;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.SignDataCallBack;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

/**
 * PIN check callback that signs raw data with a null userId once the PIN is accepted.
 */
public class SignBytesHexAsyncPinCallBack implements CheckPinResultCallBack {
   public final SignatureLocalLogicServiceImpl service;
   public final byte[] data;
   public final SignDataCallBack callback;

   public SignBytesHexAsyncPinCallBack(SignatureLocalLogicServiceImpl service, byte[] data, SignDataCallBack callback) {
      this.service = service;
      this.data = data;
      this.callback = callback;
   }

   @Override
   public void checkPinResultCallBack(Context context, PinResultVo pinResult) {
      // Starts as a fresh object, which the signing branch replaces with signWithPin's return
      // value.
      SignResultVo signResult = new SignResultVo();
      // Only SAR_OK leads to signing, so a user cancel takes the failure branch.
      if (pinResult.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
         signResult = SignatureLocalLogicServiceImpl.signWithPin(this.service, (String)null, this.data, pinResult);
      } else {
         signResult.setResultCode(pinResult.getResultCode());
         signResult.setResultDesc(pinResult.getResultDesc());
         // Status 2 marks a failure, and the code is logged in hex, for example 16 as "10".
         UserLogUtils.addUserLog(this.service.containerName, this.service.userName, this.service.serviceName, this.service.operationCode, 2, Integer.toString(pinResult.getResultCode(), 16), pinResult.getResultDesc());
      }

      // Runs once per PIN result, after any logging.
      this.callback.signDataCallBack(signResult);
   }
}
