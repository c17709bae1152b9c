/*
 * Finishes a user-information update once the certificate application result arrives. It reaches
 * the service and the caller's user callback through the two-level outer chain. Both outcomes
 * check a container-store record, log whether it exists, and end by passing the same result object
 * to that callback.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class UpdateUserInfoApplyUserCertCallBack implements ApplyUserCertCallBack {
   public final UpdateUserInfoNetResultCallBack outer;

   public UpdateUserInfoApplyUserCertCallBack(UpdateUserInfoNetResultCallBack outer) {
      this.outer = outer;
   }

   @Override
   public void applyUserCertCallBack(ApplyCertResultVo result) {
      // Only an exact SAR_OK code counts as success. Any other code is overwritten below with
      // SAR_CERT_UPDATE_USER_INFO_FAILED, so the caller never sees the original code.
      if (result.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
         // The record lookup's boolean is only logged and does not change the outcome. On success
         // the result's application number is blanked before the result is forwarded.
         boolean stateSaved = CertOperLogicServiceImpl.getContainerStore(this.outer.outer.service).existsRecord(CertOperLogicServiceImpl.containerName(this.outer.outer.service), CertOperLogicServiceImpl.operatorId(this.outer.outer.service), ParamConstant.SUCESS);
         result.setApplicationNo("");
         Logger.error("", "" + stateSaved);
      } else {
         ResultCodeConstant failure = ResultCodeConstant.SAR_CERT_UPDATE_USER_INFO_FAILED;
         result.setResultCode(failure.getResultCode());
         result.setResultDesc(failure.getResultDesc());
         boolean stateSaved = CertOperLogicServiceImpl.getContainerStore(this.outer.outer.service).existsRecord(CertOperLogicServiceImpl.containerName(this.outer.outer.service), CertOperLogicServiceImpl.operatorId(this.outer.outer.service), ParamConstant.UPDATE_CERT_INFO);
         Logger.error("", "" + stateSaved);
         // The log entry carries the code in hexadecimal with status 2; for example, a code of 26
         // becomes "1a".
         String errorCode = Integer.toString(failure.getResultCode(), 16);
         String errorDesc = failure.getResultDesc();
         UserLogUtils.addUserLog(CertOperLogicServiceImpl.containerName(this.outer.outer.service), CertOperLogicServiceImpl.operatorId(this.outer.outer.service), CertOperLogicServiceImpl.certApplyNo(this.outer.outer.service), CertOperLogicServiceImpl.getOperation(this.outer.outer.service), 2, errorCode, errorDesc);
      }

      this.outer.outer.userInfoCallBack.updateUserInfoCallBack(result);
   }
}
