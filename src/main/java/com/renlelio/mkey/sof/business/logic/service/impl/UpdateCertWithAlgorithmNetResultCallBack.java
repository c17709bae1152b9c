/*
 * Handles the network reply for a user or enterprise information update, and either reports a
 * failure or sends a signed certificate request onward. A failure reply is converted to SOF form,
 * copied into the service's applyCertResult2, passed to the callback chosen by userCert and
 * logged. A success reply decodes certBase64, signs it through the service's cert parser and sends
 * the resulting request with callNetworkAsync, whose nested callback wraps this object and reports
 * later. A decode error or an empty request is reported as SAR_CERT_UPDATE_USER_INFO_FAILED or
 * SAR_CERT_UPDATE_ENT_INFO_FAILED instead.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.AlgorithmConstants;
import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateEntInfoCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateUserInfoCallBack;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.StringUtil;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class UpdateCertWithAlgorithmNetResultCallBack implements NetResultCallBack {
   public final CertOperLogicServiceImpl service;
   public final boolean userCert;
   /**
    * This stays as text until a success reply arrives and is decoded only then, so a malformed
    * value fails that reply rather than construction.
    */
   public final String certBase64;
   public final UpdateUserInfoCallBack userInfoCallBack;
   public final UpdateEntInfoCallBack entInfoCallBack;
   public final long requestId;
   public final String sessionId;

   public UpdateCertWithAlgorithmNetResultCallBack(CertOperLogicServiceImpl service, boolean userCert, String certBase64, UpdateUserInfoCallBack userInfoCallBack, UpdateEntInfoCallBack entInfoCallBack, long requestId, String sessionId) {
      this.service = service;
      this.userCert = userCert;
      this.certBase64 = certBase64;
      this.userInfoCallBack = userInfoCallBack;
      this.entInfoCallBack = entInfoCallBack;
      this.requestId = requestId;
      this.sessionId = sessionId;
   }

   @Override
   public void getFailureResult(NetResultVo netResult) {
      ResultVo sofResult = NetResultConstant.transferSOFResultVo(netResult);
      // The caller receives the service's applyCertResult2, not sofResult; only the code and
      // description are copied across.
      CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultCode(sofResult.getResultCode());
      CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultDesc(sofResult.getResultDesc());
      // Failure codes from the network are logged in decimal, while the decode and signing
      // failures below use hexadecimal; a code of 255 would appear as "255" here and "ff" there.
      String errorCode = "" + sofResult.getResultCode();
      String errorDesc = sofResult.getResultDesc();
      if (this.userCert) {
         this.userInfoCallBack.updateUserInfoCallBack(CertOperLogicServiceImpl.getApplyCertResult2(this.service));
      } else {
         this.entInfoCallBack.updateEntInfoCallBack(CertOperLogicServiceImpl.getApplyCertResult2(this.service));
      }

      // The log entry is written after the callback, so it is skipped if the callback throws.
      UserLogUtils.addUserLog(CertOperLogicServiceImpl.containerName(this.service), CertOperLogicServiceImpl.operatorId(this.service), CertOperLogicServiceImpl.certApplyNo(this.service), CertOperLogicServiceImpl.getOperation(this.service), 2, errorCode, errorDesc);
   }

   @Override
   public void getSuccessResult(NetResultVo netResult) {
      // pinValue stays empty unless the blob type is 2, in which case it becomes a subject DN
      // built from the user or the enterprise. The blob type is parsed again for signData, and a
      // non-numeric value throws NumberFormatException before anything is reported.
      String pinValue = "";
      if (Integer.parseInt(netResult.getPubKeyBlobType()) == 2) {
         if (this.userCert) {
            // Only one of user and enterprise is passed; the other argument is null.
            pinValue = CertOperLogicServiceImpl.buildSubjectDnFor(this.service, CertOperLogicServiceImpl.getUser(this.service), null);
         } else {
            pinValue = CertOperLogicServiceImpl.buildSubjectDnFor(this.service, null, CertOperLogicServiceImpl.getEnterprise(this.service));
         }
      }

      byte[] certBytes;
      // Any exception from the decoder is caught and reported to the caller, so bad Base64 is
      // reported rather than thrown.
      try {
         certBytes = Base64Utils.decode(this.certBase64);
      } catch (Exception e) {
         ResultCodeConstant failure;
         String errorCode;
         String errorDesc;
         // Both branches store the chosen failure on applyCertResult2 and notify only their own
         // callback; they differ only in the failure constant.
         if (this.userCert) {
            failure = ResultCodeConstant.SAR_CERT_UPDATE_USER_INFO_FAILED;
            errorCode = Integer.toString(failure.getResultCode(), 16);
            errorDesc = failure.getResultDesc();
            CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultCode(failure.getResultCode());
            CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultDesc(failure.getResultDesc());
            this.userInfoCallBack.updateUserInfoCallBack(CertOperLogicServiceImpl.getApplyCertResult2(this.service));
         } else {
            failure = ResultCodeConstant.SAR_CERT_UPDATE_ENT_INFO_FAILED;
            errorCode = Integer.toString(failure.getResultCode(), 16);
            errorDesc = failure.getResultDesc();
            CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultCode(failure.getResultCode());
            CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultDesc(failure.getResultDesc());
            this.entInfoCallBack.updateEntInfoCallBack(CertOperLogicServiceImpl.getApplyCertResult2(this.service));
         }

         UserLogUtils.addUserLog(CertOperLogicServiceImpl.containerName(this.service), CertOperLogicServiceImpl.operatorId(this.service), CertOperLogicServiceImpl.certApplyNo(this.service), CertOperLogicServiceImpl.getOperation(this.service), 2, errorCode, errorDesc);
         // Returning here is required because certBytes is unassigned after a failed decode.
         return;
      }

      // The service's algorithm name is turned into the numeric id that signData expects.
      int asyAlg = AlgorithmConstants.getAsyAlgByAsyAlgName(CertOperLogicServiceImpl.getAsyAlgName(this.service));
      // The decoded bytes and their full length are signed in the container, and the returned
      // string is the request sent onward.
      String certRequest = CertOperLogicServiceImpl.getCertParser(this.service).signData(CertOperLogicServiceImpl.getContainerHandle(this.service), CertOperLogicServiceImpl.containerName(this.service), Integer.parseInt(netResult.getPubKeyBlobType()), certBytes, certBytes.length, pinValue, asyAlg, 1);
      Logger.error("---\u53d8\u66f4\u8bc1\u4e66\u7528\u6237\u4fe1\u606f--->>>", "" + certRequest);
      // An empty request gets the same failure handling as a decode error, with a hexadecimal code
      // in the log.
      if (StringUtil.isEmpty(certRequest)) {
         ResultCodeConstant failure;
         String errorCode;
         String errorDesc;
         if (this.userCert) {
            failure = ResultCodeConstant.SAR_CERT_UPDATE_USER_INFO_FAILED;
            errorCode = Integer.toString(failure.getResultCode(), 16);
            errorDesc = failure.getResultDesc();
            CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultCode(failure.getResultCode());
            CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultDesc(failure.getResultDesc());
            this.userInfoCallBack.updateUserInfoCallBack(CertOperLogicServiceImpl.getApplyCertResult2(this.service));
         } else {
            failure = ResultCodeConstant.SAR_CERT_UPDATE_ENT_INFO_FAILED;
            errorCode = Integer.toString(failure.getResultCode(), 16);
            errorDesc = failure.getResultDesc();
            CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultCode(failure.getResultCode());
            CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultDesc(failure.getResultDesc());
            this.entInfoCallBack.updateEntInfoCallBack(CertOperLogicServiceImpl.getApplyCertResult2(this.service));
         }

         UserLogUtils.addUserLog(CertOperLogicServiceImpl.containerName(this.service), CertOperLogicServiceImpl.operatorId(this.service), CertOperLogicServiceImpl.certApplyNo(this.service), CertOperLogicServiceImpl.getOperation(this.service), 2, errorCode, errorDesc);
      } else {
         // No callback is notified here. The UpdateUserInfoNetResultCallBack or
         // UpdateEntInfoNetResultCallBack built around this object receives the later network
         // result, and the request carries the user or the enterprise depending on userCert.
         if (this.userCert) {
            CertOperLogicServiceImpl.certUpdateService(this.service).callNetworkAsync(CertOperLogicServiceImpl.getUser(this.service), CertOperLogicServiceImpl.getAppId2(this.service), CertOperLogicServiceImpl.getApplyType(this.service), certRequest, CertOperLogicServiceImpl.getAppPath(this.service), CertOperLogicServiceImpl.containerName(this.service), CertOperLogicServiceImpl.getAppName(this.service), 0, new UpdateUserInfoNetResultCallBack(this));
         } else {
            CertOperLogicServiceImpl.certUpdateService(this.service).callNetworkAsync(CertOperLogicServiceImpl.getEnterprise(this.service), CertOperLogicServiceImpl.getAppId2(this.service), CertOperLogicServiceImpl.getApplyType(this.service), certRequest, CertOperLogicServiceImpl.getAppPath(this.service), CertOperLogicServiceImpl.containerName(this.service), CertOperLogicServiceImpl.getAppName(this.service), 0, new UpdateEntInfoNetResultCallBack(this));
         }

      }
   }
}
