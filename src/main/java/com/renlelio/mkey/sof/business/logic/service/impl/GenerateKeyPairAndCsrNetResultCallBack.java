/*
 * Handles the network reply that carries input for on-device key-pair generation. On success the
 * Base64 P1 value from the reply is decoded and sent to the device with the captured algorithm id
 * and container name. The device status and its output buffer then go to generateKeyPair to build
 * the CSR. Any exception on that path, and any network failure, is written into the service's
 * shared CSR result, reported to the user CSR callback or else the enterprise callback, and added
 * to the user log.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.GenEnterpriseCSRCallBack;
import com.renlelio.mkey.sof.interfaces.GenUserCSRCallBack;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

/**
 * 生成证书请求
 *
 */
public class GenerateKeyPairAndCsrNetResultCallBack implements NetResultCallBack {

    public final CertOperLogicServiceImpl service;

    public final Long algId;

    public final String appName;

    public final String pinType;

    public final String certApplyNo;

    public final String containerName;

    public final GenUserCSRCallBack userCsrCallBack;

    public final GenEnterpriseCSRCallBack enterpriseCsrCallBack;

    /**
     * The constructor takes containerName before appName, the reverse of the field order, so
     * callers must keep the argument order straight.
     */
    public GenerateKeyPairAndCsrNetResultCallBack(CertOperLogicServiceImpl service, Long algId, String containerName,
                                       String appName, String pinType, String certApplyNo,
                                       GenUserCSRCallBack userCsrCallBack, GenEnterpriseCSRCallBack enterpriseCsrCallBack) {
        this.service = service;
        this.algId = algId;
        this.containerName = containerName;
        this.appName = appName;
        this.pinType = pinType;
        this.certApplyNo = certApplyNo;
        this.userCsrCallBack = userCsrCallBack;
        this.enterpriseCsrCallBack = enterpriseCsrCallBack;
    }

    /**
     * 网络请求操作错误时回调方法
     *
     * @param netResultVo 网络请求操作错误时返回网络操作对象
     */
    @Override
    public void getFailureResult(NetResultVo netResultVo) {
        ResultVo resultVo = NetResultConstant.transferSOFResultVo(netResultVo);
        CertOperLogicServiceImpl.getGenCsrResult(this.service).setResultCode(resultVo.getResultCode());
        CertOperLogicServiceImpl.getGenCsrResult(this.service).setResultDesc(resultVo.getResultDesc());

        // The user callback goes first; the enterprise callback is called unchecked when the user
        // one is null.
        if (this.userCsrCallBack != null) {
            this.userCsrCallBack.genUserCSRCallBack(CertOperLogicServiceImpl.getGenCsrResult(this.service));
        } else {
            this.enterpriseCsrCallBack.
                    genEnterpriseCSRCallBack(CertOperLogicServiceImpl.getGenCsrResult(this.service));
        }
        UserLogUtils.addUserLog(CertOperLogicServiceImpl.getAppName(this.service),
                CertOperLogicServiceImpl.getUserId(this.service),
                CertOperLogicServiceImpl.getCertApplyNo(this.service),CertOperLogicServiceImpl.getAlgType(this.service),
                2,"" + resultVo.getResultCode(), resultVo.getResultDesc());
    }

    /**
     * 网络请求操作成功时回调方法
     *
     * @param netResultVo 网络请求操作成功时返回网络操作对象
     */
    @Override
    public void getSuccessResult(NetResultVo netResultVo) {
        try {
            // Any exception from decoding P1 lands in the catch block below and is reported as
            // SAR_CSR_GEN_FAILED.
            byte[] p1 = Base64Utils.decode(netResultVo.getP1());
            // The 1024-byte output buffer and the starting length of 300 are handed to deviceCall
            // and then, as the same objects, to generateKeyPair.
            byte[] outData = new byte[1024];
            Integer outLen = new Integer(300);
            // The device status is not checked here; generateKeyPair receives ret and decides what
            // to do with it.
            int ret = CertOperLogicServiceImpl.getCryptoDispatcher(this.service).deviceCall(this.algId,
                    this.containerName, p1, Integer.valueOf(p1.length), outData, outLen);
            CertOperLogicServiceImpl.generateKeyPair(this.service, ret, this.appName, this.containerName,
                    this.pinType, this.certApplyNo, outData, outLen, this.userCsrCallBack,
                    this.enterpriseCsrCallBack);
        } catch (Exception e) {
            // The catch also covers exceptions thrown inside generateKeyPair and the callbacks it
            // calls. It reports the fixed SAR_CSR_GEN_FAILED code rather than the exception's
            // details.
            CertOperLogicServiceImpl.getGenCsrResult(this.service).
                    setResultCode(ResultCodeConstant.SAR_CSR_GEN_FAILED.getResultCode());
            CertOperLogicServiceImpl.getGenCsrResult(this.service).
                    setResultDesc(ResultCodeConstant.SAR_CSR_GEN_FAILED.getResultDesc());
            if (this.userCsrCallBack != null) {
                this.userCsrCallBack.
                        genUserCSRCallBack(CertOperLogicServiceImpl.getGenCsrResult(this.service));
            } else {
                this.enterpriseCsrCallBack.
                        genEnterpriseCSRCallBack(CertOperLogicServiceImpl.getGenCsrResult(this.service));
            }
            // The log entry uses type 2, as getFailureResult does, with the fixed failure code as
            // a string.
            UserLogUtils.addUserLog(CertOperLogicServiceImpl.getAppName(this.service),
                    CertOperLogicServiceImpl.getUserId(this.service),
                    CertOperLogicServiceImpl.getCertApplyNo(this.service),CertOperLogicServiceImpl.getAlgType(this.service),
                    2,"" + ResultCodeConstant.SAR_CSR_GEN_FAILED.getResultCode(),
                    ResultCodeConstant.SAR_CSR_GEN_FAILED.getResultDesc());
        }
    }
}
