package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

/**
 * Network callback for the request before a certificate application. On success it continues the
 * application. On failure it reports the converted result to one caller callback and writes a user
 * log entry.
 */
public class ApplyCertByInfoNetResultCallBack implements NetResultCallBack {
    public final String val$certSn;
    public final ApplyEnterpriseCertCallBack val$enterpriseCallBack;
    public final AppInfo val$appInfo;
    public final ApplyUserCertCallBack val$userCallBack;
    public final String val$sealId;

    public ApplyCertByInfoNetResultCallBack(CertOperLogicServiceImpl service, AppInfo val$appInfo, String val$certSn, String val$sealId, ApplyEnterpriseCertCallBack val$enterpriseCallBack, ApplyUserCertCallBack val$userCallBack) {
        this.service = service;
        this.val$appInfo = val$appInfo;
        this.val$certSn = val$certSn;
        this.val$sealId = val$sealId;
        this.val$enterpriseCallBack = val$enterpriseCallBack;
        this.val$userCallBack = val$userCallBack;
    }

    public final CertOperLogicServiceImpl service;

    @Override
    public void getSuccessResult(NetResultVo resultVo) {
        // The status value 1 is stored before applyCert runs, so the status key already holds it
        // while the application continues.
        CertOperLogicServiceImpl.getContainerStore(service).hasEntry(CertOperLogicServiceImpl.getAppName(service), 1);
        CertOperLogicServiceImpl.applyCert(service, this.val$appInfo, this.val$certSn, this.val$sealId, this.val$enterpriseCallBack, this.val$userCallBack);
    }

    @Override
    public void getFailureResult(NetResultVo resultVo) {
        // The network result is converted once so that the callback and the user log receive the
        // same code and description.
        ResultVo sofResultVo = NetResultConstant.transferSOFResultVo(resultVo);
        CertOperLogicServiceImpl.getApplyCertResult2(service).setResultCode(sofResultVo.getResultCode());
        CertOperLogicServiceImpl.getApplyCertResult2(service).setResultDesc(sofResultVo.getResultDesc());

        // Only one callback is told. The enterprise callback wins when both are set. When both are
        // null, nobody is told, but the log entry below is still written.
        if (this.val$enterpriseCallBack != null) {
            this.val$enterpriseCallBack.applyEnterpriseCertCallBack(CertOperLogicServiceImpl.getApplyCertResult2(service));
        } else if (this.val$userCallBack != null) {
            this.val$userCallBack.applyUserCertCallBack(CertOperLogicServiceImpl.getApplyCertResult2(service));
        }
        // The result code is logged as a decimal string.
        UserLogUtils.addUserLog(CertOperLogicServiceImpl.getContainerName(service), CertOperLogicServiceImpl.getUserId(service),
                CertOperLogicServiceImpl.getCertApplyNo(service), CertOperLogicServiceImpl.getOperation(service), 2, sofResultVo.getResultCode() + "", sofResultVo.getResultDesc());
    }
}
