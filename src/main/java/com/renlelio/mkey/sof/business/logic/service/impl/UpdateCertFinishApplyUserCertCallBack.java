/*
 * Finishes the network-reply path of a certificate update by mapping the user-certificate
 * application result onto the caller's update callback. OK results mark the container store with
 * SUCESS and get an empty application number. Other results become SAR_CERT_UPDATE_FAILED, mark
 * the store with UPDATE_CERT and are written to the user log.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class UpdateCertFinishApplyUserCertCallBack implements ApplyUserCertCallBack {
   public final UpdateCertReplyNetResultCallBack parent;

   public UpdateCertFinishApplyUserCertCallBack(UpdateCertReplyNetResultCallBack parent) {
      this.parent = parent;
   }

   @Override
   public void applyUserCertCallBack(ApplyCertResultVo applyCertResultVo) {
      if (applyCertResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
         CertOperLogicServiceImpl.getContainerStore(this.parent.service).existsRecord(CertOperLogicServiceImpl.getContainerName(this.parent.service), CertOperLogicServiceImpl.getOperatorId(this.parent.service), ParamConstant.SUCESS);
         // On success the caller receives an empty string as the application number.
         applyCertResultVo.setApplicationNo("");
      } else {
         // The original failure code and description are overwritten, so the cause is not passed
         // on to the caller.
         applyCertResultVo.setResultCode(ResultCodeConstant.SAR_CERT_UPDATE_FAILED.getResultCode());
         applyCertResultVo.setResultDesc(ResultCodeConstant.SAR_CERT_UPDATE_FAILED.getResultDesc());
         CertOperLogicServiceImpl.getContainerStore(this.parent.service).existsRecord(CertOperLogicServiceImpl.getContainerName(this.parent.service), CertOperLogicServiceImpl.getOperatorId(this.parent.service), ParamConstant.UPDATE_CERT);
         UserLogUtils.addUserLog(CertOperLogicServiceImpl.getContainerName(this.parent.service), CertOperLogicServiceImpl.getOperatorId(this.parent.service), CertOperLogicServiceImpl.getCertApplyNo(this.parent.service), CertOperLogicServiceImpl.getOperation(this.parent.service), 2, "" + ResultCodeConstant.SAR_CERT_UPDATE_FAILED.getResultCode(), ResultCodeConstant.SAR_CERT_UPDATE_FAILED.getResultDesc());
      }

      // Runs after either branch, passing the same, possibly rewritten, result object.
      this.parent.callback.updateCertCallBack(applyCertResultVo);
   }
}
