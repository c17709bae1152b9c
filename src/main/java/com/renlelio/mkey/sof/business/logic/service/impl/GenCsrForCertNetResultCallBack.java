/*
 * Handles the network reply for a CSR request raised during certificate generation. On failure the
 * network result is converted into an SOF result, reported to the user CSR callback or, if none is
 * set, to the enterprise one, and then written to the user log. On success the captured
 * application, container, PIN type, apply number and CSR bytes are passed unchanged to
 * genCsrForCert, so the flow continues in the service.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.entity.GenCSRResultVo;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.GenEnterpriseCSRCallBack;
import com.renlelio.mkey.sof.interfaces.GenUserCSRCallBack;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

/**
 * 生成签名请求
 *
 */
public class GenCsrForCertNetResultCallBack implements NetResultCallBack {

    public final CertOperLogicServiceImpl service;

    public final String appName;

    public final String containerName;

    public final String pinType;

    public final String certApplyNo;

    /**
     * CSR bytes and length captured when the request was made, handed back to genCsrForCert on
     * success.
     */
    public final byte[] csrData;

    public final Integer csrLength;

    public final GenUserCSRCallBack userCsrCallBack;

    public final GenEnterpriseCSRCallBack enterpriseCsrCallBack;

    public GenCsrForCertNetResultCallBack(CertOperLogicServiceImpl service, String appName, String containerName,
                                       String pinType, String certApplyNo, byte[] csrData, Integer csrLength,
                                       GenUserCSRCallBack userCsrCallBack,
                                       GenEnterpriseCSRCallBack enterpriseCsrCallBack) {
        this.service = service;
        this.appName = appName;
        this.containerName = containerName;
        this.pinType = pinType;
        this.certApplyNo = certApplyNo;
        this.csrData = csrData;
        this.csrLength = csrLength;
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
        // Unlike GenCsrWithContainerNetResultCallBack and GenerateKeyPairAndCsrNetResultCallBack, a failure here fills a new GenCSRResultVo,
        // so the shared CSR result keeps whatever it held before.
        GenCSRResultVo genCsrResultVo = new GenCSRResultVo();
        ResultVo resultVo = NetResultConstant.transferSOFResultVo(netResultVo);
        genCsrResultVo.setResultCode(resultVo.getResultCode());
        genCsrResultVo.setResultDesc(resultVo.getResultDesc());
        // The user callback is preferred; when it is null the enterprise callback is called
        // without a check, so at least one must be set.
        if (this.userCsrCallBack != null) {
            this.userCsrCallBack.genUserCSRCallBack(genCsrResultVo);
        } else {
            this.enterpriseCsrCallBack.genEnterpriseCSRCallBack(genCsrResultVo);
        }
        // Logged after the callback has run, with entry type 2 and the code turned into a string.
        // The log uses the service's app name and apply number rather than this object's appName
        // and certApplyNo fields.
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
        // Only the certificate number is read from the reply, and it is written at error level;
        // nothing else in netResultVo affects the next step.
        Logger.error("----netResultVo----->", netResultVo.getCertNo());
        CertOperLogicServiceImpl.genCsrForCert(this.service, this.appName, this.containerName,
                this.pinType, this.certApplyNo, this.csrData, this.csrLength,
                this.userCsrCallBack, this.enterpriseCsrCallBack);
    }
}
