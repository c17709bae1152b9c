/*
 * Continues a certificate application once a network request made from application info returns.
 * On success it checks the container store for an entry under the service's app name and then
 * hands the captured app info, serial, seal id and both callbacks to the service's applyCert. On
 * failure it converts the network result to an SOF result, writes it into the apply-cert result
 * object held by the service, notifies one caller callback and adds a user log entry.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class ApplyCertByInfoNetResultCallBack implements NetResultCallBack {
    public final String certSn;
    public final ApplyEnterpriseCertCallBack enterpriseCallBack;
    public final AppInfo appInfo;
    public final ApplyUserCertCallBack userCallBack;
    public final String sealId;

    public ApplyCertByInfoNetResultCallBack(CertOperLogicServiceImpl service, AppInfo appInfo, String certSn, String sealId, ApplyEnterpriseCertCallBack enterpriseCallBack, ApplyUserCertCallBack userCallBack) {
        this.service = service;
        this.appInfo = appInfo;
        this.certSn = certSn;
        this.sealId = sealId;
        this.enterpriseCallBack = enterpriseCallBack;
        this.userCallBack = userCallBack;
    }

    public final CertOperLogicServiceImpl service;

    @Override
    public void getSuccessResult(NetResultVo resultVo) {
        CertOperLogicServiceImpl.getContainerStore(service).hasEntry(CertOperLogicServiceImpl.getAppName(service), 1);
        CertOperLogicServiceImpl.applyCert(service, this.appInfo, this.certSn, this.sealId, this.enterpriseCallBack, this.userCallBack);
    }

    @Override
    public void getFailureResult(NetResultVo resultVo) {
        ResultVo sofResultVo = NetResultConstant.transferSOFResultVo(resultVo);
        // The code and description are written into the result object owned by the service, so the
        // callback gets that shared object rather than a fresh one.
        CertOperLogicServiceImpl.getApplyCertResult2(service).setResultCode(sofResultVo.getResultCode());
        CertOperLogicServiceImpl.getApplyCertResult2(service).setResultDesc(sofResultVo.getResultDesc());

        // The enterprise callback takes precedence: when both are set only it is told, and when
        // both are null nobody is told but the log entry below is still written.
        if (this.enterpriseCallBack != null) {
            this.enterpriseCallBack.applyEnterpriseCertCallBack(CertOperLogicServiceImpl.getApplyCertResult2(service));
        } else if (this.userCallBack != null) {
            this.userCallBack.applyUserCertCallBack(CertOperLogicServiceImpl.getApplyCertResult2(service));
        }
        // The result code becomes text by concatenation with an empty string, so a code of 5 is
        // logged as "5"; the 2 is the same value every error-path addUserLog call in these
        // callbacks passes.
        UserLogUtils.addUserLog(CertOperLogicServiceImpl.getContainerName(service), CertOperLogicServiceImpl.getUserId(service),
                CertOperLogicServiceImpl.getCertApplyNo(service), CertOperLogicServiceImpl.getOperation(service), 2, sofResultVo.getResultCode() + "", sofResultVo.getResultDesc());
    }
}
