/*
 * Finishes the threshold key step once the server answers. A failure reply is translated into the
 * service's shared ApplyCertResultVo and handed back. A success reply carries P1 in Base64. P1 is
 * decoded, the container record is checked with thresholdNo, and deviceCall is given the container
 * handle, PIN and P1 so it can write the public key into a local buffer. That key is
 * Base64-encoded. It is then either sent with a certificate request whose reply goes to
 * handleNetResult, or stored on the service for the update flow. Each failure along the way sets
 * the shared result and reports it to the first non-null callback.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.business.api.NetworkOperations;
import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertCallBack;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkey.sof.utils.Logger;

import java.util.Arrays;

/**
 * Handles the server reply in threshold SM2 certificate requests. Only the first non-null callback
 * is used, checked in the order enterprise, user, update. The apply flows go on to request a
 * certificate. The update flow returns the new public key, which updateCert's callback sends on.
 */
public class ThresholdKeyNetResultCallBack implements NetResultCallBack {
    /**
     * Shared with the caller. Apart from the constructor arguments, its ApplyCertResultVo,
     * container, client and holder getters supply the state read or written here.
     */
    public final CertOperLogicServiceImpl service;
    public final ApplyEnterpriseCertCallBack enterpriseCallBack;
    public final ApplyUserCertCallBack userCallBack;
    public final UpdateCertCallBack updateCallBack;
    /**
     * Passed to checkRecord before key generation and not sent in the certificate request.
     */
    public final String thresholdNo;
    /**
     * Given only to deviceCall; the log lines print a fixed mask instead.
     */
    public final String pin;
    public final String serialNo;
    public final String certType;

    public ThresholdKeyNetResultCallBack(CertOperLogicServiceImpl service, ApplyEnterpriseCertCallBack enterpriseCallBack, ApplyUserCertCallBack userCallBack, UpdateCertCallBack updateCallBack, String thresholdNo, String pin, String serialNo, String certType) {
        this.service = service;
        this.enterpriseCallBack = enterpriseCallBack;
        this.userCallBack = userCallBack;
        this.updateCallBack = updateCallBack;
        this.thresholdNo = thresholdNo;
        this.pin = pin;
        this.serialNo = serialNo;
        this.certType = certType;
    }

    @Override
    public void getFailureResult(NetResultVo netResultVo) {
        // The network failure is mapped to an SOF code and description and copied onto the shared
        // result, so callers get the same object as on the other paths.
        ResultVo resultVo = NetResultConstant.transferSOFResultVo(netResultVo);
        CertOperLogicServiceImpl.getApplyCertResultVo(this.service).setResultCode(resultVo.getResultCode());
        CertOperLogicServiceImpl.getApplyCertResultVo(this.service).setResultDesc(resultVo.getResultDesc());

        // If all three callbacks are null, the shared result is updated but no one is notified.
        if (this.enterpriseCallBack != null){
            this.enterpriseCallBack
                    .applyEnterpriseCertCallBack(CertOperLogicServiceImpl.getApplyCertResultVo(this.service));
            return;
        }

        if (this.userCallBack != null){
            this.userCallBack.applyUserCertCallBack(CertOperLogicServiceImpl.getApplyCertResultVo(this.service));
            return;
        }

        if (this.updateCallBack != null){
            this.updateCallBack.updateCertCallBack(CertOperLogicServiceImpl.getApplyCertResultVo(this.service));
        }
    }

    @Override
    public void getSuccessResult(final NetResultVo netResultVo) {
        byte[] arrayOfByte = null;
        Logger.error("---申请证书--->>>", "---SM2门限--部分公钥p1-->>" + netResultVo.getP1());
        try {
            // A decoding failure sets SAR_CERT_APPLY_FAILED and returns once a non-null callback
            // has been told.
            arrayOfByte = Base64Utils.decode(netResultVo.getP1());
        } catch (Exception e) {
            CertOperLogicServiceImpl.getApplyCertResultVo(this.service).setResultCode(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode());
            CertOperLogicServiceImpl.getApplyCertResultVo(this.service).setResultDesc(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());

            if (this.enterpriseCallBack != null){
                this.enterpriseCallBack
                        .applyEnterpriseCertCallBack(CertOperLogicServiceImpl.getApplyCertResultVo(this.service));
                return;
            }

            if (this.userCallBack != null){
                this.userCallBack.applyUserCertCallBack(CertOperLogicServiceImpl.getApplyCertResultVo(this.service));
                return;
            }

            if (this.updateCallBack != null){
                this.updateCallBack.updateCertCallBack(CertOperLogicServiceImpl.getApplyCertResultVo(this.service));
                return;
            }
        }

        Logger.error("---门限算法申请证书-->>>", "---门限算法唯一标识thresholdNo--->>>" + this.thresholdNo);
        // This runs before deviceCall, so it takes place even when key generation then fails and
        // SAR_CERT_APPLY_FAILED is reported.
        CertOperLogicServiceImpl.getContainerStore(this.service).checkRecord(
                CertOperLogicServiceImpl.getAppName(this.service),
                CertOperLogicServiceImpl.getContainerName(this.service), -1L, -1,
                this.thresholdNo);

        // Receives the generated public key
        byte[] arrayOfByte1 = new byte[300];

        // Passed to deviceCall after the output buffer. Its intValue() later sets how many buffer
        // bytes are encoded, and 237 stays within the 300-byte buffer.
        Integer integer = new Integer(237);

        Logger.error("---申请证书--->>>", "---SM2门限--生成秘钥对--pin-->>" + "******");
        Logger.error("---申请证书--->>>", "---SM2门限--生成秘钥对--p1-->>" + Arrays.toString(arrayOfByte));
        Logger.error("---申请证书--->>>", "---SM2门限--生成秘钥对--p1Len-->>" + arrayOfByte.length);
        Logger.error("---申请证书--->>>", "---SM2门限--容器句柄-->>" + CertOperLogicServiceImpl.getContainerHandle(this.service));

        // The device status is an int where zero means success; the output key bytes land in
        // arrayOfByte1.
        int i = CertOperLogicServiceImpl.getCryptoDispatcher(this.service).deviceCall(
                CertOperLogicServiceImpl.getContainerHandle(this.service), this.pin,
                arrayOfByte, Integer.valueOf(arrayOfByte.length), arrayOfByte1, integer);
        Logger.error("---申请证书--->>>", "---SM2门限--生成秘钥对结果-->>" + i);

        // Any non-zero status becomes SAR_CERT_APPLY_FAILED; the device code itself is only
        // logged, not returned.
        if (i != 0) {
            CertOperLogicServiceImpl.getApplyCertResultVo(this.service).setResultCode(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode());
            CertOperLogicServiceImpl.getApplyCertResultVo(this.service).setResultDesc(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());

            if (this.enterpriseCallBack != null){
                this.enterpriseCallBack.applyEnterpriseCertCallBack(CertOperLogicServiceImpl.getApplyCertResultVo(this.service));
                return;
            }

            if (this.userCallBack != null){
                this.userCallBack.applyUserCertCallBack(CertOperLogicServiceImpl.getApplyCertResultVo(this.service));
                return;
            }

            if (this.updateCallBack != null){
                this.updateCallBack.updateCertCallBack(CertOperLogicServiceImpl.getApplyCertResultVo(this.service));
            }
            return;
        }

        // With integer holding 237, bytes 0 through 236 of the buffer are encoded and the
        // remaining 63 bytes are ignored.
        String str = Base64Utils.encode(arrayOfByte1, integer.intValue());

        Logger.error("---申请证书--->>>", "---SM2门限--公钥-->>" + str);

        // The apply flows continue with a certificate request that carries the encoded public key.
        // The final result is reported from handleNetResult rather than here.
        if (this.enterpriseCallBack != null || this.userCallBack != null) {
            Logger.error("---申请证书--->>>", "---SM2门限--申请证书--pin-->>" + "******");
            // No P10 for a threshold key: the public key goes with the holder, and the issued
            // certificate goes into the container (handleNetResult).
            ApplyUserCertCallBack done = this.enterpriseCallBack != null ? this.enterpriseCallBack::applyEnterpriseCertCallBack : this.userCallBack;
            // handleNetResult receives nulls for three arguments and done as the final callback.
            // answer turns the lambda into the NetResultCallBack that the async call reports to.
            NetResultCallBack answer = NetworkOperations.answer(result -> CertOperLogicServiceImpl.handleNetResult(this.service, result, null, null, null, done));
            if (this.enterpriseCallBack != null) {
                // The two requests differ only in the holder argument, getEnterprise or getUser.
                // The empty fourth argument and the encoded key str are the same in both.
                CertOperLogicServiceImpl.getApplyClient(this.service).callNetworkAsync(CertOperLogicServiceImpl.getCertNo(this.service), CertOperLogicServiceImpl.getAppId2(this.service),
                        CertOperLogicServiceImpl.getAppPath(this.service), "", CertOperLogicServiceImpl.getEnterprise(this.service),
                        CertOperLogicServiceImpl.getContainerName(this.service), CertOperLogicServiceImpl.getAppName(this.service), str, answer);
            } else {
                CertOperLogicServiceImpl.getApplyClient(this.service).callNetworkAsync(CertOperLogicServiceImpl.getCertNo(this.service), CertOperLogicServiceImpl.getAppId2(this.service),
                        CertOperLogicServiceImpl.getAppPath(this.service), "", CertOperLogicServiceImpl.getUser(this.service),
                        CertOperLogicServiceImpl.getContainerName(this.service), CertOperLogicServiceImpl.getAppName(this.service), str, answer);
            }
            // Returning here means the update branch runs only when both apply callbacks are null.
            return;
        }

        // The update flow stores the public key on the service and reports SAR_OK through the
        // shared result; updateCert's callback then requests the certificate for it.
        if (this.updateCallBack != null) {
            CertOperLogicServiceImpl.getApplyCertResultVo(this.service).setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
            CertOperLogicServiceImpl.getApplyCertResultVo(this.service).setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
            // The key is stored before the callback fires, so updateCertCallBack can already read
            // it from the service.
            CertOperLogicServiceImpl.setPublicKey(this.service, str);
            this.updateCallBack.updateCertCallBack(CertOperLogicServiceImpl.getApplyCertResultVo(this.service));
        }
    }
}
