/*
 * Handles the server reply to a user certificate reapplication. On success it Base64-encodes the
 * public key and passes the reply to the service's handleNetResult with a
 * NormalizingReApplyUserCertCallBack wrapping this object. On failure it sets a result code on the
 * service's shared apply-cert result, notifies the caller and writes a user log entry with status
 * 2.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyUserCertCallBack;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class ReApplyUserCertNetResultCallBack implements NetResultCallBack {

    public final CertOperLogicServiceImpl service;
    public final String applyType;
    public final ReApplyUserCertCallBack callBack;
    /**
     * Raw key bytes with their length, or an already encoded string in pubKeyValue; the bytes are
     * used whenever pubKey is non-null.
     */
    public final byte[] pubKey;
    public final String userId;
    public final Integer iPubKeyLen;
    public final String pubKeyValue;

    public ReApplyUserCertNetResultCallBack(CertOperLogicServiceImpl service, byte[] pubKey, Integer iPubKeyLen, String pubKeyValue, String userId, String applyType, ReApplyUserCertCallBack callBack) {
        this.service = service;
        this.pubKey = pubKey;
        this.iPubKeyLen = iPubKeyLen;
        this.pubKeyValue = pubKeyValue;
        this.userId = userId;
        this.applyType = applyType;
        this.callBack = callBack;
    }

    @Override
    public void getSuccessResult(NetResultVo netResultVo) {
        String encode;
        if (this.pubKey != null) {
            // Encodes just the first iPubKeyLen bytes, which lets the array be an oversized
            // buffer; a null iPubKeyLen throws on unboxing.
            encode = Base64Utils.encode(this.pubKey, this.iPubKeyLen.intValue());
        } else {
            encode = this.pubKeyValue;
        }
        CertOperLogicServiceImpl.handleNetResult(this.service, netResultVo, this.userId, this.applyType, encode, new NormalizingReApplyUserCertCallBack(this));
    }

    @Override
    public void getFailureResult(NetResultVo netResultVo) {
        ResultVo transferSOFResultVo;
        // The generic network operation failure is reported as SAR_CERT_REAPPLY_FAILED; any other
        // code goes through NetResultConstant's translation.
        if (netResultVo.getResultCode().equals(NetResultConstant.NET_OPR_FAILURE.getResultCode())) {
            transferSOFResultVo = new ResultVo();
            transferSOFResultVo.setResultCode(ResultCodeConstant.SAR_CERT_REAPPLY_FAILED.getResultCode());
            transferSOFResultVo.setResultDesc(ResultCodeConstant.SAR_CERT_REAPPLY_FAILED.getResultDesc());
        } else {
            transferSOFResultVo = NetResultConstant.transferSOFResultVo(netResultVo);
        }
        CertOperLogicServiceImpl.getApplyCertResult(this.service).setResultCode(transferSOFResultVo.getResultCode());
        CertOperLogicServiceImpl.getApplyCertResult(this.service).setResultDesc(transferSOFResultVo.getResultDesc());
        // The callback runs before the user log entry is written.
        this.callBack.reApplyUserCertCallBack(CertOperLogicServiceImpl.getApplyCertResult(this.service));
        UserLogUtils.addUserLog(CertOperLogicServiceImpl.containerName(this.service), CertOperLogicServiceImpl.userId(this.service), CertOperLogicServiceImpl.certApplyNo(this.service), CertOperLogicServiceImpl.getOperation(this.service), 2, "" + transferSOFResultVo.getResultCode(), transferSOFResultVo.getResultDesc());
    }
}
