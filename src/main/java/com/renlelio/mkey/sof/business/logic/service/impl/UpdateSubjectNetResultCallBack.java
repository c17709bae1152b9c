/*
 * Second network step of the blob-type-2 certificate update route. It gets the certificate owner's
 * subject details, builds a subject DN from them and signs with that DN. All other inputs
 * (certificate number, data, key length, container name, callback) are read from the parent
 * UpdateCertificateNetResultCallBack. On failure it stores the converted result in the service's
 * shared result object, delivers it and logs its code and description.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.AlgorithmConstants;
import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.utils.StringUtil;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class UpdateSubjectNetResultCallBack implements NetResultCallBack {
   public final UpdateCertificateNetResultCallBack parent;
   /**
    * Blob type parsed by the parent, passed to signData so it matches the reply that chose this
    * route.
    */
   public final int keyBlobType;

   public UpdateSubjectNetResultCallBack(UpdateCertificateNetResultCallBack parent, int keyBlobType) {
      this.parent = parent;
      this.keyBlobType = keyBlobType;
   }

   @Override
   public void getFailureResult(NetResultVo netResultVo) {
      ResultVo resultVo = NetResultConstant.transferSOFResultVo(netResultVo);
      // Unlike the parent's failure path, resultCodeStr and sessionPin are left unchanged here.
      CertOperLogicServiceImpl.getApplyCertResult2(this.parent.service).setResultCode(resultVo.getResultCode());
      CertOperLogicServiceImpl.getApplyCertResult2(this.parent.service).setResultDesc(resultVo.getResultDesc());
      this.parent.callback.updateCertCallBack(CertOperLogicServiceImpl.getApplyCertResult2(this.parent.service));
      // The log entry is written after the caller is told, taking code and description from the
      // shared result just set.
      UserLogUtils.addUserLog(CertOperLogicServiceImpl.getContainerName(this.parent.service), CertOperLogicServiceImpl.getOperatorId(this.parent.service), CertOperLogicServiceImpl.getCertApplyNo(this.parent.service), CertOperLogicServiceImpl.getOperation(this.parent.service), 2, "" + CertOperLogicServiceImpl.getApplyCertResult2(this.parent.service).getResultCode(), CertOperLogicServiceImpl.getApplyCertResult2(this.parent.service).getResultDesc());
   }

   @Override
   public void getSuccessResult(NetResultVo netResultVo) {
      String dn;
      User user;
      Enterprise enterprise;
      // A user in the reply takes precedence. The enterprise is used only when the user is null,
      // so the DN is built from exactly one of the two.
      if (netResultVo.getUser() != null) {
         // buildSubjectDnFor receives the result of StringUtil.cloneObject rather than the reply's
         // own object.
         user = (User)StringUtil.cloneObject(netResultVo.getUser());
         dn = CertOperLogicServiceImpl.buildSubjectDnFor(this.parent.service, user, (Enterprise)null);
      } else {
         enterprise = (Enterprise)StringUtil.cloneObject(netResultVo.getEnterprise());
         dn = CertOperLogicServiceImpl.buildSubjectDnFor(this.parent.service, (User)null, enterprise);
      }

      // Same signData call as the parent's non-type-2 branch, except that the built DN replaces
      // null. The result is set as the service's public key before the update runs.
      CertOperLogicServiceImpl.setPublicKey(this.parent.service, CertOperLogicServiceImpl.getCertParser(this.parent.service).signData(CertOperLogicServiceImpl.getContainerHandle(this.parent.service), this.parent.certNo, this.keyBlobType, this.parent.data, this.parent.algKeyLen, dn, AlgorithmConstants.getAsyAlgByAsyAlgName(CertOperLogicServiceImpl.getAsyAlgName(this.parent.service)), 0));
      // The parent's callback is passed on as the callback for the update.
      CertOperLogicServiceImpl.updateCertBySignData(this.parent.service, this.parent.certNo, this.parent.containerName, this.parent.data, this.parent.algKeyLen, this.parent.callback);

   }
}
