/*
 * Handles the server reply after a certificate update is sent over the network. A failure is
 * converted to an SOF result, copied into the service's shared result and status fields, marked in
 * the container store with UPDATE_CERT, delivered and logged. A success picks the PIN string by
 * algorithm and passes the reply to handleNetResult. UpdateCertFinishApplyUserCertCallBack then
 * completes the user-certificate result.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertCallBack;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class UpdateCertReplyNetResultCallBack implements NetResultCallBack {
   public final CertOperLogicServiceImpl service;
   public final byte[] data;
   public final int flags;
   public final String serialNo;
   public final String certNo;
   public final UpdateCertCallBack callback;

   public UpdateCertReplyNetResultCallBack(CertOperLogicServiceImpl service, byte[] data, int flags, String serialNo, String certNo, UpdateCertCallBack callback) {
      this.service = service;
      this.data = data;
      this.flags = flags;
      this.serialNo = serialNo;
      this.certNo = certNo;
      this.callback = callback;
   }

   @Override
   public void getFailureResult(NetResultVo netResultVo) {
      ResultVo resultVo = NetResultConstant.transferSOFResultVo(netResultVo);
      // Writes into the service's shared result object, which is also what gets delivered below.
      CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultCode(resultVo.getResultCode());
      CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultDesc(resultVo.getResultDesc());
      // Besides the shared result, the code is stored as a string through setResultCodeStr and the
      // description through setSessionPin.
      CertOperLogicServiceImpl.setResultCodeStr(this.service, "" + resultVo.getResultCode());
      CertOperLogicServiceImpl.setSessionPin(this.service, resultVo.getResultDesc());
      Logger.error("---保存标识---->>", "结果" + CertOperLogicServiceImpl.getContainerStore(this.service).existsRecord(CertOperLogicServiceImpl.getContainerName(this.service), CertOperLogicServiceImpl.getOperatorId(this.service), ParamConstant.UPDATE_CERT));
      this.callback.updateCertCallBack(CertOperLogicServiceImpl.getApplyCertResult2(this.service));
      // The log entry is written after delivery. Its last two values are the app id and app path,
      // not the result code and description.
      UserLogUtils.addUserLog(CertOperLogicServiceImpl.getContainerName(this.service), CertOperLogicServiceImpl.getOperatorId(this.service), CertOperLogicServiceImpl.getCertApplyNo(this.service), CertOperLogicServiceImpl.getOperation(this.service), 2, CertOperLogicServiceImpl.getAppId2(this.service), CertOperLogicServiceImpl.getAppPath(this.service));
   }

   @Override
   public void getSuccessResult(NetResultVo netResultVo) {
      String pinStr;
      // For the THRESHOLD algorithm, the PIN text the service already holds is used.
      if (CertOperLogicServiceImpl.getAlgorithmName(this.service).equals("THRESHOLD")) {
         pinStr = CertOperLogicServiceImpl.getPinText(this.service);
      } else {
         // Every other algorithm sends the stored data Base64-encoded with the stored flags.
         pinStr = Base64Utils.encode(this.data, this.flags);
      }

      // The finishing callback reads the service and caller callback through this object as its
      // parent.
      CertOperLogicServiceImpl.handleNetResult(this.service, netResultVo, this.serialNo, this.certNo, pinStr, new UpdateCertFinishApplyUserCertCallBack(this));
   }
}
