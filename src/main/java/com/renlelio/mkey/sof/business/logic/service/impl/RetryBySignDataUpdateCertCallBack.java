/*
 * Acts on the outcome of an earlier update step. A non-OK result ends the flow: the caller is told
 * and a user log entry is written. An OK result starts updateCertBySignData with the stored serial
 * and certificate numbers and the same callback.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.UpdateCertCallBack;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class RetryBySignDataUpdateCertCallBack implements UpdateCertCallBack {
   public final CertOperLogicServiceImpl service;
   public final UpdateCertCallBack callback;
   public final String serialNo;
   public final String certNo;

   public RetryBySignDataUpdateCertCallBack(CertOperLogicServiceImpl service, UpdateCertCallBack callback, String serialNo, String certNo) {
      this.service = service;
      this.callback = callback;
      this.serialNo = serialNo;
      this.certNo = certNo;
   }

   @Override
   public void updateCertCallBack(ApplyCertResultVo applyCertResultVo) {
      // Compares the string forms of both codes, so the two codes are matched by their text.
      if (!String.valueOf(ResultCodeConstant.SAR_OK.getResultCode()).equals(String.valueOf(applyCertResultVo.getResultCode()))) {
         // The caller receives the result before the log entry is written.
         this.callback.updateCertCallBack(applyCertResultVo);
         UserLogUtils.addUserLog(CertOperLogicServiceImpl.getContainerName(this.service), CertOperLogicServiceImpl.getOperatorId(this.service), CertOperLogicServiceImpl.getCertApplyNo(this.service), CertOperLogicServiceImpl.getOperation(this.service), 2, "" + applyCertResultVo.getResultCode(), applyCertResultVo.getResultDesc());
      } else {
         // Passes no data and a length of 0, and reuses the original callback, so the final result
         // of the retry reaches the same caller.
         CertOperLogicServiceImpl.updateCertBySignData(this.service, this.serialNo, this.certNo, (byte[])null, 0, this.callback);
      }

   }
}
