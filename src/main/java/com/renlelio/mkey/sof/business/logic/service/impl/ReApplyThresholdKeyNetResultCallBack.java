/*
 * Completes a threshold key reapplication once the server returns its partial public key p1. The
 * Base64 p1 is decoded, the threshold id is recorded in the container store, a device call with
 * the PIN and p1 fills a key-pair buffer, and signData turns that into a request structure over
 * the user or enterprise subject DN. Results go into the service's second apply-cert result
 * object, not the one the other reapply callbacks use, and on each outcome the
 * ReApplyUserCertCallBack receives that object. No user log entries are written.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.AlgorithmConstants;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyUserCertCallBack;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.StringUtil;

import java.util.Arrays;

public class ReApplyThresholdKeyNetResultCallBack implements NetResultCallBack {

    public final CertOperLogicServiceImpl service;
    public final ReApplyUserCertCallBack callBack;
    /**
     * Passed to signData in the position where the serial reapply path passes its public key blob
     * type.
     */
    public final int keyLength;
    public final String pin;
    public final boolean signFlag;
    public final String thresholdId;

    public ReApplyThresholdKeyNetResultCallBack(CertOperLogicServiceImpl service, ReApplyUserCertCallBack callBack, String thresholdId, String pin, boolean signFlag, int keyLength) {
        this.service = service;
        this.callBack = callBack;
        this.thresholdId = thresholdId;
        this.pin = pin;
        this.signFlag = signFlag;
        this.keyLength = keyLength;
    }

    @Override
    public void getSuccessResult(NetResultVo netResultVo) {
        byte[] p1 = null;
        Logger.error("---补办证书--->>>", "---SM2门限--部分公钥p1-->>" + netResultVo.getP1());
        try {
            // A decoding error is reported as SAR_CERT_APPLY_FAILED, which is a different code
            // from the SAR_CERT_REAPPLY_FAILED used for the later failures.
            p1 = Base64Utils.decode(netResultVo.getP1());
        } catch (Exception e) {
            CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultCode(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode());
            CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultDesc(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
            this.callBack.reApplyUserCertCallBack(CertOperLogicServiceImpl.getApplyCertResult2(this.service));
            return;
        }
        Logger.error("---门限算法申请证书-->>>", "---门限算法唯一标识thresholdNo--->>>" + this.thresholdId);
        // Runs before key generation, so the threshold id is recorded even when the device call
        // below fails.
        CertOperLogicServiceImpl.getContainerStore(this.service).checkRecord(CertOperLogicServiceImpl.getAppName(this.service), CertOperLogicServiceImpl.containerName(this.service), -1L, -1, this.thresholdId);
        // Output buffer and initial length for the key pair, both handed to signData after the
        // device call.
        byte[] keyPair = new byte[200];
        Integer keyPairLen = new Integer(237);
        Logger.error("---补办证书--->>>", "---SM2门限--生成秘钥对--pin-->>******");
        Logger.error("---补办证书--->>>", "---SM2门限--生成秘钥对--p1-->>" + Arrays.toString(p1));
        Logger.error("---补办证书--->>>", "---SM2门限--生成秘钥对--p1Len-->>" + p1.length);
        Logger.error("---补办证书--->>>", "---SM2门限--容器句柄-->>" + CertOperLogicServiceImpl.getContainerHandle(this.service));
        // The device call takes the container handle, the PIN, the decoded p1 and its length; only
        // a return of 0 leads on to signing.
        int genResult = CertOperLogicServiceImpl.getCryptoDispatcher(this.service).deviceCall(CertOperLogicServiceImpl.getContainerHandle(this.service), this.pin, p1, Integer.valueOf(p1.length), keyPair, keyPairLen);
        Logger.error("---补办证书--->>>", "---SM2门限--生成秘钥对结果-->>" + genResult);
        if (genResult == 0) {
            int asyAlgByAsyAlgName = AlgorithmConstants.getAsyAlgByAsyAlgName(CertOperLogicServiceImpl.getAsyAlgName(this.service));
            String resolveCertData;
            // signFlag picks the subject: the user's when true, the enterprise's when false.
            if (this.signFlag) {
                resolveCertData = CertOperLogicServiceImpl.buildSubjectDnFor(this.service, CertOperLogicServiceImpl.getUser(this.service), null);
            } else {
                resolveCertData = CertOperLogicServiceImpl.buildSubjectDnFor(this.service, null, CertOperLogicServiceImpl.getEnterprise(this.service));
            }
            String pubKeyStruct = CertOperLogicServiceImpl.getCertParser(this.service).signData(CertOperLogicServiceImpl.getContainerHandle(this.service), this.pin, this.keyLength, keyPair, keyPairLen, resolveCertData, asyAlgByAsyAlgName, 0);
            Logger.error("---补办证书--->>>", "---SM2门限--公钥结构-->>" + pubKeyStruct);
            // A null or empty structure falls through to the reapply failure below, and so does a
            // non-zero device result.
            if (!StringUtil.isEmpty(pubKeyStruct)) {
                CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
                CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
                // The request structure goes back to the caller in the result's signCert field.
                CertOperLogicServiceImpl.getApplyCertResult2(this.service).setSignCert(pubKeyStruct);
                this.callBack.reApplyUserCertCallBack(CertOperLogicServiceImpl.getApplyCertResult2(this.service));
                return;
            }
        }
        CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultCode(ResultCodeConstant.SAR_CERT_REAPPLY_FAILED.getResultCode());
        CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultDesc(ResultCodeConstant.SAR_CERT_REAPPLY_FAILED.getResultDesc());
        this.callBack.reApplyUserCertCallBack(CertOperLogicServiceImpl.getApplyCertResult2(this.service));
    }

    @Override
    public void getFailureResult(NetResultVo netResultVo) {
        // Any network failure becomes SAR_CERT_REAPPLY_FAILED, whatever code the reply itself
        // carries.
        CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultCode(ResultCodeConstant.SAR_CERT_REAPPLY_FAILED.getResultCode());
        CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultDesc(ResultCodeConstant.SAR_CERT_REAPPLY_FAILED.getResultDesc());
        this.callBack.reApplyUserCertCallBack(CertOperLogicServiceImpl.getApplyCertResult2(this.service));
    }
}
