/*
 * Continues a certificate application after the network returns an application number for a
 * container. Success saves that number in the container store under the service's container name,
 * then calls applyCertAfterApplyNo with the captured app info, serial, seal id and callbacks.
 * Failure converts the network result, fills the service's shared apply-cert result object,
 * notifies one caller callback and writes a user log entry.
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

public class ApplyCertWithContainerNetResultCallBack implements NetResultCallBack {
    public final String certSn;
    public final String sealId;
    public final ApplyUserCertCallBack userCallBack;
    public final AppInfo appInfo;
    public final ApplyEnterpriseCertCallBack enterpriseCallBack;

    public ApplyCertWithContainerNetResultCallBack(CertOperLogicServiceImpl service, AppInfo appInfo, String certSn, String sealId, ApplyUserCertCallBack userCallBack, ApplyEnterpriseCertCallBack enterpriseCallBack) {
        this.service = service;
        this.appInfo = appInfo;
        this.certSn = certSn;
        this.sealId = sealId;
        this.userCallBack = userCallBack;
        this.enterpriseCallBack = enterpriseCallBack;
    }

    public final CertOperLogicServiceImpl service;

    @Override
    public void getSuccessResult(NetResultVo resultVo) {
        String applicationNo = resultVo.getApplicationNo();
        // The record is saved before the follow-up call, so the number is already stored when
        // applyCertAfterApplyNo runs; a null application number is handed to saveRecord as it is.
        CertOperLogicServiceImpl.getContainerStore(this.service).saveRecord(CertOperLogicServiceImpl.getContainerName(this.service), 1, applicationNo);
        // Here the user callback precedes the enterprise callback, matching this class's
        // constructor order rather than the by-info callback's; the false flag is passed straight
        // through.
        CertOperLogicServiceImpl.applyCertAfterApplyNo(this.service, this.appInfo, false, this.certSn, this.sealId, this.userCallBack, this.enterpriseCallBack);
    }

    @Override
    public void getFailureResult(NetResultVo resultVo) {
        ResultVo sofResultVo = NetResultConstant.transferSOFResultVo(resultVo);
        CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultCode(sofResultVo.getResultCode());
        CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultDesc(sofResultVo.getResultDesc());

        // Enterprise wins when both callbacks are set; with both null, the failure is recorded
        // only by the log entry.
        if (this.enterpriseCallBack != null) {
            this.enterpriseCallBack.applyEnterpriseCertCallBack(CertOperLogicServiceImpl.getApplyCertResult2(this.service));
        } else if (this.userCallBack != null) {
            this.userCallBack.applyUserCertCallBack(CertOperLogicServiceImpl.getApplyCertResult2(this.service));
        }
        UserLogUtils.addUserLog(CertOperLogicServiceImpl.getContainerName(this.service), CertOperLogicServiceImpl.getUserId(this.service),
                CertOperLogicServiceImpl.getCertApplyNo(this.service), CertOperLogicServiceImpl.getOperation(this.service), 2, sofResultVo.getResultCode() + "", sofResultVo.getResultDesc());
    }
}
