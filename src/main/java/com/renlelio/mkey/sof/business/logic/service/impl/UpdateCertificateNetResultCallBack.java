/*
 * Handles the server reply to a certificate update request and produces the signed data the update
 * needs. Failures are converted to SOF results, stored in the service's shared result and status
 * fields, delivered and logged. On success, the reply's public-key blob type picks the route. Type
 * 2 reads the device and container records and asks the server for subject details, continuing in
 * UpdateSubjectNetResultCallBack. Any other type signs at once without a subject DN and calls
 * updateCertBySignData.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.AlgorithmConstants;
import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.entity.ContainerInfo;
import com.renlelio.mkey.sof.entity.MKeyInfo;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertCallBack;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class UpdateCertificateNetResultCallBack implements NetResultCallBack {
   public final CertOperLogicServiceImpl service;
   public final String certNo;
   /**
    * Data to sign and its key length, used here or by the subject step through its parent
    * reference.
    */
   public final byte[] data;
   public final int algKeyLen;
   public final String containerName;
   public final UpdateCertCallBack callback;

   public UpdateCertificateNetResultCallBack(CertOperLogicServiceImpl service, String certNo, byte[] data, int algKeyLen, String containerName, UpdateCertCallBack callback) {
      this.service = service;
      this.certNo = certNo;
      this.data = data;
      this.algKeyLen = algKeyLen;
      this.containerName = containerName;
      this.callback = callback;
   }

   @Override
   public void getFailureResult(NetResultVo netResultVo) {
      // Converts the network result into the SOF code and description the caller sees.
      ResultVo resultVo = NetResultConstant.transferSOFResultVo(netResultVo);
      CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultCode(resultVo.getResultCode());
      CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultDesc(resultVo.getResultDesc());
      // Also records the code as a string and puts the description in the session PIN field, as
      // the reply callback does.
      CertOperLogicServiceImpl.setResultCodeStr(this.service, "" + resultVo.getResultCode());
      CertOperLogicServiceImpl.setSessionPin(this.service, resultVo.getResultDesc());
      this.callback.updateCertCallBack(CertOperLogicServiceImpl.getApplyCertResult2(this.service));
      // Written after the caller is told, with the app id and app path as its last two values.
      UserLogUtils.addUserLog(CertOperLogicServiceImpl.getContainerName(this.service), CertOperLogicServiceImpl.getOperatorId(this.service), CertOperLogicServiceImpl.getCertApplyNo(this.service), CertOperLogicServiceImpl.getOperation(this.service), 2, CertOperLogicServiceImpl.getAppId2(this.service), CertOperLogicServiceImpl.getAppPath(this.service));
   }

   @Override
   public void getSuccessResult(NetResultVo netResultVo) {
      // Integer.parseInt throws NumberFormatException if the blob type is not a decimal integer.
      int keyBlobType = Integer.parseInt(netResultVo.getPubKeyBlobType());
      if (keyBlobType == 2) {
         // Key blob type 2 needs the subject details fetched before signing
         MKeyInfo mKeyInfo = CertOperLogicServiceImpl.getContainerStore(this.service).findMKeyInfo();
         // Operator id and PIN text are set before callNetworkAsync because its arguments read
         // them back through the getters.
         CertOperLogicServiceImpl.setOperatorId(this.service, mKeyInfo.getmKeyId());
         ContainerInfo containerInfo = CertOperLogicServiceImpl.getContainerStore(this.service).findContainer(CertOperLogicServiceImpl.getAppName(this.service), CertOperLogicServiceImpl.getContainerName(this.service));
         // String concatenation turns the container's certificate number into the text stored as
         // the PIN text.
         CertOperLogicServiceImpl.setPinText(this.service, "" + containerInfo.getCertNo());
         // The fifth argument is null. The certificate number comes from the service getter, not
         // from this callback's certNo field.
         CertOperLogicServiceImpl.getApplyClient(this.service).callNetworkAsync(CertOperLogicServiceImpl.getAppId2(this.service), CertOperLogicServiceImpl.getOperatorId(this.service), CertOperLogicServiceImpl.getPinText(this.service), CertOperLogicServiceImpl.getContainerName(this.service), (String)null, CertOperLogicServiceImpl.getCertNo(this.service), new UpdateSubjectNetResultCallBack(this, keyBlobType));
      } else {
         // The DN argument is null on this path. The signature result is stored as the service's
         // public key before the update call.
         CertOperLogicServiceImpl.setPublicKey(this.service, CertOperLogicServiceImpl.getCertParser(this.service).signData(CertOperLogicServiceImpl.getContainerHandle(this.service), this.certNo, Integer.parseInt(netResultVo.getPubKeyBlobType()), this.data, this.algKeyLen, (String)null, AlgorithmConstants.getAsyAlgByAsyAlgName(CertOperLogicServiceImpl.getAsyAlgName(this.service)), 0));
         // Same arguments as the subject step uses, so both routes end in the same update call.
         CertOperLogicServiceImpl.updateCertBySignData(this.service, this.certNo, this.containerName, this.data, this.algKeyLen, this.callback);
      }

   }
}
