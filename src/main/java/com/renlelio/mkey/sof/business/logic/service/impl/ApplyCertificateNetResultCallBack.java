/*
 * Carries the state of one certificate application from the first network reply to the second
 * request. On failure, the reply is translated into an SOF result, reported to whichever caller
 * callback is present, and logged with status 2. On success, it builds a subject DN, has the cert
 * parser sign a request over the container's public key blob, and for RSA or SM2 sends that
 * request asynchronously. The follow-up callbacks hold a reference to this instance and read its
 * final fields, so the request data stays fixed for the whole chain.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.AlgorithmConstants;
import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class ApplyCertificateNetResultCallBack implements NetResultCallBack {
    /**
     * Shared request state such as container name, user id, apply number and handles is read from
     * this object through static accessors on CertOperLogicServiceImpl, not copied here.
     */
    public final CertOperLogicServiceImpl service;
    /**
     * On failure the enterprise callback is used whenever this one is null, so at least one of the
     * two must be non-null or reporting the failure throws a NullPointerException.
     */
    public final ApplyUserCertCallBack userCallback;
    public final ApplyEnterpriseCertCallBack enterpriseCallback;
    public final String subjectId;
    /**
     * The blob and keyLength are used twice: here for signData and the Base64 key sent to the
     * server, and later by ApplyEnterpriseCertificateNetResultCallBack to rebuild the same public
     * key string.
     */
    public final byte[] pubKeyBlob;
    public final Integer keyLength;
    public final String pin;
    /**
     * Not used in this class; the enterprise follow-up passes it on to handleNetResult.
     */
    public final String algorithm;

    public ApplyCertificateNetResultCallBack(CertOperLogicServiceImpl service, ApplyUserCertCallBack userCallback,
            ApplyEnterpriseCertCallBack enterpriseCallback, String subjectId, byte[] pubKeyBlob, Integer keyLength,
            String pin, String algorithm) {
        this.service = service;
        this.userCallback = userCallback;
        this.enterpriseCallback = enterpriseCallback;
        this.subjectId = subjectId;
        this.pubKeyBlob = pubKeyBlob;
        this.keyLength = keyLength;
        this.pin = pin;
        this.algorithm = algorithm;
    }

    @Override
    public void getFailureResult(NetResultVo netResultVo) {
        ApplyCertResultVo applyCertResultVo=new ApplyCertResultVo();

        // Only the translated code and description reach the caller; other reply fields are
        // dropped.
        ResultVo resultVo = NetResultConstant.transferSOFResultVo(netResultVo);
        applyCertResultVo.setResultCode(resultVo.getResultCode());
        applyCertResultVo.setResultDesc(resultVo.getResultDesc());

        if(userCallback == null){
            enterpriseCallback.applyEnterpriseCertCallBack(applyCertResultVo);
        }else{
            userCallback.applyUserCertCallBack(applyCertResultVo);
        }

        // The log entry is written after the caller has been notified, and the numeric code is
        // turned into text by string concatenation.
        UserLogUtils.addUserLog(CertOperLogicServiceImpl.getContainerName(service),
                CertOperLogicServiceImpl.getUserId(service),
                CertOperLogicServiceImpl.getCertApplyNo(service),
                CertOperLogicServiceImpl.getOperation(service), 2,
                resultVo.getResultCode()+"",
                resultVo.getResultDesc());
    }

    @Override
    public void getSuccessResult(NetResultVo netResultVo) {
        Logger.error("---getPubKeyBlobType---->>","结果："+netResultVo.getResultCode());
        Logger.error("---getPubKeyBlobType---->>","结果："+netResultVo.getResultDesc());
        // Holds the subject DN passed to signData; only one of the user or enterprise arguments is
        // non-null in each call.
        String credential;
        // The subject DN is built from the user for user requests and from the enterprise otherwise.
        if (!(userCallback == null)) {
            credential = CertOperLogicServiceImpl.buildSubjectDnFor(service,CertOperLogicServiceImpl.getUser(service),null);
        } else {
            credential =  CertOperLogicServiceImpl.buildSubjectDnFor(service,null, CertOperLogicServiceImpl.getEnterprise(service));
        }

        // The blob type comes from the reply as text and is parsed with Integer.parseInt, so "1"
        // becomes 1, while null or non-numeric text throws NumberFormatException before any
        // callback is invoked.
        String subjectPublicKeyInfo = CertOperLogicServiceImpl.getCertParser(service).signData(
                CertOperLogicServiceImpl.getContainerHandle(service), subjectId,
                Integer.parseInt(netResultVo.getPubKeyBlobType()), pubKeyBlob, keyLength,
                credential,AlgorithmConstants.getAsyAlgByAsyAlgName(CertOperLogicServiceImpl.getAsyAlgName(service)), 0);

        Logger.error("----申请证书--->>>", "公钥体结构：" + subjectPublicKeyInfo);
        Logger.error("----申请证书--->>>", "公钥体结构：" + CertOperLogicServiceImpl.getAlgorithmName(service));
        // Only algorithm names exactly equal to "RSA" or "SM2" go on to the second request; any
        // other name returns with no callback invoked.
        if ("RSA".equals(CertOperLogicServiceImpl.getAlgorithmName(service)) || "SM2".equals(CertOperLogicServiceImpl.getAlgorithmName(service))) {
            Logger.error("----申请证书--->>>", "公钥体结构：" + enterpriseCallback);
            Logger.error("----申请证书--->>>", "公钥体结构：" + userCallback);
            // The enterprise callback is checked first, so it wins when both callbacks are set.
            if (enterpriseCallback != null) {
                // The signed request, the enterprise object and the Base64 public key go to the
                // apply client, and the server's reply is handled by
                // ApplyEnterpriseCertificateNetResultCallBack.
                CertOperLogicServiceImpl.getApplyClient(service).callNetworkAsync(CertOperLogicServiceImpl.getCertNo(service), CertOperLogicServiceImpl.getAppId2(service),
                        CertOperLogicServiceImpl.getAppPath(service), subjectPublicKeyInfo, CertOperLogicServiceImpl.getEnterprise(service),
                        CertOperLogicServiceImpl.getContainerName(service), CertOperLogicServiceImpl.getAppName(service), Base64Utils.encode(pubKeyBlob, keyLength.intValue()),
                        new ApplyEnterpriseCertificateNetResultCallBack(this));
            } else if (userCallback != null) {
                Logger.error("----申请证书--->>>", "个人申请证书");
                // Same request as the enterprise branch but carrying the user object, with the
                // reply routed to ApplyUserCertificateNetResultCallBack.
                CertOperLogicServiceImpl.getApplyClient(service).callNetworkAsync(CertOperLogicServiceImpl.getCertNo(service), CertOperLogicServiceImpl.getAppId2(service),
                        CertOperLogicServiceImpl.getAppPath(service), subjectPublicKeyInfo, CertOperLogicServiceImpl.getUser(service),
                        CertOperLogicServiceImpl.getContainerName(service), CertOperLogicServiceImpl.getAppName(service), Base64Utils.encode(pubKeyBlob, keyLength.intValue()),
                        new ApplyUserCertificateNetResultCallBack(this));
            }
        }
    }
}
