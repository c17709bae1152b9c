/*
 * Handles the server reply in the enterprise-information update flow, reading the service, session
 * id, certificate text and caller's callback from the outer callback. A failure copies the
 * converted reply onto the service's shared apply-cert result and notifies the caller directly. A
 * success hands the reply to handleNetResult together with a nested callback that reports the
 * final outcome.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class UpdateEntInfoNetResultCallBack implements NetResultCallBack {
   public final UpdateCertWithAlgorithmNetResultCallBack outer;

   public UpdateEntInfoNetResultCallBack(UpdateCertWithAlgorithmNetResultCallBack outer) {
      this.outer = outer;
   }

   @Override
   public void getFailureResult(NetResultVo netResult) {
      ResultVo sofResult = NetResultConstant.transferSOFResultVo(netResult);
      CertOperLogicServiceImpl.getApplyCertResult2(this.outer.service).setResultCode(sofResult.getResultCode());
      CertOperLogicServiceImpl.getApplyCertResult2(this.outer.service).setResultDesc(sofResult.getResultDesc());
      // The code is kept as decimal text for the log entry, which is written only after the caller
      // has been notified.
      String errorCode = "" + sofResult.getResultCode();
      String errorDesc = sofResult.getResultDesc();
      // The record lookup only feeds the error log; it does not alter what the caller receives.
      boolean stateSaved = CertOperLogicServiceImpl.getContainerStore(this.outer.service).existsRecord(CertOperLogicServiceImpl.containerName(this.outer.service), CertOperLogicServiceImpl.operatorId(this.outer.service), ParamConstant.UPDATE_CERT_INFO);
      Logger.error("", "" + stateSaved);
      this.outer.entInfoCallBack.updateEntInfoCallBack(CertOperLogicServiceImpl.getApplyCertResult2(this.outer.service));
      UserLogUtils.addUserLog(CertOperLogicServiceImpl.containerName(this.outer.service), CertOperLogicServiceImpl.operatorId(this.outer.service), CertOperLogicServiceImpl.certApplyNo(this.outer.service), CertOperLogicServiceImpl.getOperation(this.outer.service), 2, errorCode, errorDesc);
   }

   @Override
   public void getSuccessResult(NetResultVo netResult) {
      // The certificate data is the Base64 encoding of an empty byte array followed by the outer
      // callback's certBase64 text.
      String certData = Base64Utils.encode(new byte[0]) + this.outer.certBase64;
      CertOperLogicServiceImpl service = this.outer.service;
      // The container name is what handleNetResult receives in its enterprise position.
      String enterprise = CertOperLogicServiceImpl.containerName(this.outer.service);
      String sessionId = this.outer.sessionId;
      // The nested callback holds this instance so it can reach the service and the enterprise
      // callback through outer.outer.
      UpdateEntInfoApplyUserCertCallBack callBack = new UpdateEntInfoApplyUserCertCallBack(this);
      CertOperLogicServiceImpl.handleNetResult(service, netResult, enterprise, sessionId, certData, callBack);
   }
}
