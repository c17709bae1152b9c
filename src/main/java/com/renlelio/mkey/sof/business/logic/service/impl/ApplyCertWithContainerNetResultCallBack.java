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
 * Network callback for the application-number request. On success it stores the returned number
 * and continues the application. On failure it reports and logs the converted result.
 */
public class ApplyCertWithContainerNetResultCallBack implements NetResultCallBack {
    public final String val$certSn;
    public final String val$sealId;
    public final ApplyUserCertCallBack val$userCallBack;
    public final AppInfo val$appInfo;
    public final ApplyEnterpriseCertCallBack val$enterpriseCallBack;

    public ApplyCertWithContainerNetResultCallBack(CertOperLogicServiceImpl service, AppInfo val$appInfo, String val$certSn, String val$sealId, ApplyUserCertCallBack val$userCallBack, ApplyEnterpriseCertCallBack val$enterpriseCallBack) {
        this.service = service;
        this.val$appInfo = val$appInfo;
        this.val$certSn = val$certSn;
        this.val$sealId = val$sealId;
        this.val$userCallBack = val$userCallBack;
        this.val$enterpriseCallBack = val$enterpriseCallBack;
    }

    public final CertOperLogicServiceImpl service;

    @Override
    public void getSuccessResult(NetResultVo resultVo) {
        // The number is saved under the current container name with the value 1 before
        // applyCertAfterApplyNo runs, so it is already stored when the application continues.
        String applicationNo = resultVo.getApplicationNo();
        CertOperLogicServiceImpl.getContainerStore(this.service).saveRecord(CertOperLogicServiceImpl.getContainerName(this.service), 1, applicationNo);
        CertOperLogicServiceImpl.applyCertAfterApplyNo(this.service, this.val$appInfo, false, this.val$certSn, this.val$sealId, this.val$userCallBack, this.val$enterpriseCallBack);
    }

    @Override
    public void getFailureResult(NetResultVo resultVo) {
        // The network result is converted once so that the callback and the user log receive the
        // same code and description.
        ResultVo sofResultVo = NetResultConstant.transferSOFResultVo(resultVo);
        CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultCode(sofResultVo.getResultCode());
        CertOperLogicServiceImpl.getApplyCertResult2(this.service).setResultDesc(sofResultVo.getResultDesc());

        // Only one callback is told, and the enterprise callback has priority. With both null,
        // only the log entry records the failure.
        if (this.val$enterpriseCallBack != null) {
            this.val$enterpriseCallBack.applyEnterpriseCertCallBack(CertOperLogicServiceImpl.getApplyCertResult2(this.service));
        } else if (this.val$userCallBack != null) {
            this.val$userCallBack.applyUserCertCallBack(CertOperLogicServiceImpl.getApplyCertResult2(this.service));
        }
        // The result code is logged as a decimal string.
        UserLogUtils.addUserLog(CertOperLogicServiceImpl.getContainerName(this.service), CertOperLogicServiceImpl.getUserId(this.service),
                CertOperLogicServiceImpl.getCertApplyNo(this.service), CertOperLogicServiceImpl.getOperation(this.service), 2, sofResultVo.getResultCode() + "", sofResultVo.getResultDesc());
    }
}
