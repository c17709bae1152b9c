/*
 * Turns the result of a user-certificate application made during an update into an update result.
 * A certificate-not-exist code restarts the update through updateCert. An OK code is passed on
 * unchanged after checking the container store with the SUCESS flag. Any other code is rewritten
 * to SAR_CERT_UPDATE_FAILED, checked against the store with UPDATE_CERT and written to the user
 * log.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertCallBack;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class UpdateCertApplyUserCertCallBack implements ApplyUserCertCallBack {
   public final CertOperLogicServiceImpl service;
   public final String serialNo;
   public final String certNo;
   /**
    * Final receiver of the update result on every path except the restart.
    */
   public final UpdateCertCallBack callback;

   public UpdateCertApplyUserCertCallBack(CertOperLogicServiceImpl service, String serialNo, String certNo, UpdateCertCallBack callback) {
      this.service = service;
      this.serialNo = serialNo;
      this.certNo = certNo;
      this.callback = callback;
   }

   @Override
   public void applyUserCertCallBack(ApplyCertResultVo applyCertResultVo) {
      // Returning here skips the callback below. The restarted updateCert gets the same callback
      // and is left to deliver the result.
      if (applyCertResultVo.getResultCode() == ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode()) {
         CertOperLogicServiceImpl.updateCert(this.service, this.serialNo, this.certNo, this.callback);
         return;
      }
      if (applyCertResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
         Logger.error("---保存标识---->>", "结果" + CertOperLogicServiceImpl.getContainerStore(this.service).existsRecord(CertOperLogicServiceImpl.getContainerName(this.service), CertOperLogicServiceImpl.getOperatorId(this.service), ParamConstant.SUCESS));
      } else {
         // Whatever the original failure code was, the caller sees only SAR_CERT_UPDATE_FAILED and
         // its description.
         applyCertResultVo.setResultCode(ResultCodeConstant.SAR_CERT_UPDATE_FAILED.getResultCode());
         applyCertResultVo.setResultDesc(ResultCodeConstant.SAR_CERT_UPDATE_FAILED.getResultDesc());
         Logger.error("---保存标识---->>", "结果" + CertOperLogicServiceImpl.getContainerStore(this.service).existsRecord(CertOperLogicServiceImpl.getContainerName(this.service), CertOperLogicServiceImpl.getOperatorId(this.service), ParamConstant.UPDATE_CERT));
         UserLogUtils.addUserLog(CertOperLogicServiceImpl.getContainerName(this.service), CertOperLogicServiceImpl.getOperatorId(this.service), CertOperLogicServiceImpl.getCertApplyNo(this.service), CertOperLogicServiceImpl.getOperation(this.service), 2, "" + ResultCodeConstant.SAR_CERT_UPDATE_FAILED.getResultCode(), ResultCodeConstant.SAR_CERT_UPDATE_FAILED.getResultDesc());
      }
      // Reached on both the OK and the failure branch, and passes the possibly rewritten result
      // object.
      this.callback.updateCertCallBack(applyCertResultVo);

   }
}
