/*
 * Handles the result of a certificate application made while updating user or enterprise
 * information, then hands the result to one of two callbacks chosen by userCert. A missing
 * certificate restarts the update through updateCertInfoNoType and returns without reporting.
 * SAR_OK marks the container SUCESS. SAR_CERT_APPLY_FAILED is rewritten to
 * SAR_CERT_UPDATE_USER_INFO_FAILED, marks the container UPDATE_CERT_INFO and adds a user log
 * entry.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateEntInfoCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateUserInfoCallBack;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class UpdateCertInfoApplyUserCertCallBack implements ApplyUserCertCallBack {
   public final CertOperLogicServiceImpl service;
   /**
    * True sends the result to userInfoCallBack and false sends it to entInfoCallBack; only one of
    * the two is called per result.
    */
   public final boolean userCert;
   public final String userId;
   public final long requestId;
   public final String sessionId;
   public final UpdateUserInfoCallBack userInfoCallBack;
   public final UpdateEntInfoCallBack entInfoCallBack;

   public UpdateCertInfoApplyUserCertCallBack(CertOperLogicServiceImpl service, boolean userCert, String userId, long requestId, String sessionId, UpdateUserInfoCallBack userInfoCallBack, UpdateEntInfoCallBack entInfoCallBack) {
      this.service = service;
      this.userCert = userCert;
      this.userId = userId;
      this.requestId = requestId;
      this.sessionId = sessionId;
      this.userInfoCallBack = userInfoCallBack;
      this.entInfoCallBack = entInfoCallBack;
   }

   @Override
   public void applyUserCertCallBack(ApplyCertResultVo result) {
      if (result.getResultCode() == ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode()) {
         // no certificate yet: the retry reports to the callbacks itself
         CertOperLogicServiceImpl.updateCertInfoNoType(this.service, this.userCert, this.userId, this.requestId, this.sessionId, this.userInfoCallBack, this.entInfoCallBack);
         return;
      } else if (result.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
         // The store's return value is only logged, and the result itself reaches the caller
         // unchanged.
         boolean stateSaved = CertOperLogicServiceImpl.getContainerStore(this.service).existsRecord(CertOperLogicServiceImpl.containerName(this.service), CertOperLogicServiceImpl.operatorId(this.service), ParamConstant.SUCESS);
         Logger.error("", "" + stateSaved);
      } else if (result.getResultCode() == ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode()) {
         ResultCodeConstant failure = ResultCodeConstant.SAR_CERT_UPDATE_USER_INFO_FAILED;
         // The failure code and description replace the apply failure on the same result object
         // the caller receives.
         result.setResultCode(failure.getResultCode());
         result.setResultDesc(failure.getResultDesc());
         boolean stateSaved = CertOperLogicServiceImpl.getContainerStore(this.service).existsRecord(CertOperLogicServiceImpl.containerName(this.service), CertOperLogicServiceImpl.operatorId(this.service), ParamConstant.UPDATE_CERT_INFO);
         Logger.error("", "" + stateSaved);
         // The code is logged as hexadecimal text, so a code of 255 would be written as "ff".
         String errorCode = Integer.toString(failure.getResultCode(), 16);
         String errorDesc = failure.getResultDesc();
         UserLogUtils.addUserLog(CertOperLogicServiceImpl.containerName(this.service), CertOperLogicServiceImpl.operatorId(this.service), CertOperLogicServiceImpl.certApplyNo(this.service), CertOperLogicServiceImpl.getOperation(this.service), 2, errorCode, errorDesc);
      }

      // Any code other than the three tested above reaches the caller unchanged, with no state
      // change or log entry.
      if (!this.userCert) {
         this.entInfoCallBack.updateEntInfoCallBack(result);
      } else {
         this.userInfoCallBack.updateUserInfoCallBack(result);
      }

   }
}
