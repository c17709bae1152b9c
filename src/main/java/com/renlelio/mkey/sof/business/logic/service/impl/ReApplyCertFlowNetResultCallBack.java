/*
 * Handles the network response that comes before a certificate re-application flow. On failure it
 * writes the mapped code and text into the object returned by getApplyCertResult2, passes that
 * object to whichever callback is set (user first) and logs the outcome. On success it records the
 * application number from the response in the container store under the service's container name.
 * It then re-enters CertOperLogicServiceImpl.reapplyCert with the arguments captured at
 * construction.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyUserCertCallBack;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class ReApplyCertFlowNetResultCallBack implements NetResultCallBack {
    public final CertOperLogicServiceImpl service;
    public final AppInfo appInfo;
    public final String subject;
    public final String pin;
    public final boolean reapplyFlag;
    public final String pinType;
    public final ReApplyUserCertCallBack userCallBack;
    public final ReApplyEnterpriseCertCallBack enterpriseCallBack;

    public ReApplyCertFlowNetResultCallBack(CertOperLogicServiceImpl service, AppInfo appInfo, String subject, String pin, boolean reapplyFlag, String pinType, ReApplyUserCertCallBack userCallBack, ReApplyEnterpriseCertCallBack enterpriseCallBack) {
        this.service = service;
        this.appInfo = appInfo;
        this.subject = subject;
        this.pin = pin;
        this.reapplyFlag = reapplyFlag;
        this.pinType = pinType;
        this.userCallBack = userCallBack;
        this.enterpriseCallBack = enterpriseCallBack;
    }

    @Override
    public void getFailureResult(NetResultVo netResultVo) {
        ResultVo resultVo = NetResultConstant.transferSOFResultVo(netResultVo);
        // Code and text are set on the object returned by getApplyCertResult2, and the callback
        // below receives what that accessor returns at that moment. Its other fields are not
        // touched here.
        CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultCode(resultVo.getResultCode());
        CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultDesc(resultVo.getResultDesc());
        if (this.userCallBack != null) {
            this.userCallBack.reApplyUserCertCallBack(CertOperLogicServiceImpl.getApplyCertResult2(this.service));
        } else if (this.enterpriseCallBack != null) {
            this.enterpriseCallBack.reApplyEnterpriseCertCallBack(CertOperLogicServiceImpl.getApplyCertResult2(this.service));
        }

        // The log entry is written even when both callbacks are null, and the code is logged in
        // decimal.
        UserLogUtils.addUserLog(CertOperLogicServiceImpl.getContainerName(this.service), CertOperLogicServiceImpl.getUserId(this.service), CertOperLogicServiceImpl.getCertApplyNo(this.service), CertOperLogicServiceImpl.getOperation(this.service), 2, resultVo.getResultCode() + "", resultVo.getResultDesc());
    }

    @Override
    public void getSuccessResult(NetResultVo netResultVo) {
        String applicationNo = netResultVo.getApplicationNo();
        // The record is saved before reapplyCert runs, so it is already stored when the flow
        // continues.
        CertOperLogicServiceImpl.getContainerStore(this.service).saveRecord(CertOperLogicServiceImpl.getContainerName(this.service), 1, applicationNo);
        CertOperLogicServiceImpl.reapplyCert(this.service, this.appInfo, this.subject, this.pin, this.reapplyFlag, this.pinType, this.userCallBack, this.enterpriseCallBack);
    }
}
