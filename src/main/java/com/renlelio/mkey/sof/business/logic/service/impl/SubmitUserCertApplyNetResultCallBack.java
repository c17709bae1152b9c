/*
 * Handles the server reply to a user certificate apply request made through
 * SubmitCertApplyNetResultCallBack. A success hands the reply to handleNetResult, and
 * SubmitUserCertApplyUserCertCallBack finishes the flow. A failure first records a status, a hex
 * result string and a description on the service. It then copies the converted result into the
 * shared apply result, passes it to the user callback, and finally writes a user log entry.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class SubmitUserCertApplyNetResultCallBack implements NetResultCallBack {
    public final SubmitCertApplyNetResultCallBack outer;

    public SubmitUserCertApplyNetResultCallBack(SubmitCertApplyNetResultCallBack outer) {
        this.outer = outer;
    }

    @Override
    public void getSuccessResult(NetResultVo netResultVo) {
        // On success, handleNetResult continues the apply with the stored name, type and app
        // number. SubmitUserCertApplyUserCertCallBack delivers the result.
        CertOperLogicServiceImpl.handleNetResult(this.outer.outer, netResultVo, this.outer.containerName, this.outer.certProfile, this.outer.appName, new SubmitUserCertApplyUserCertCallBack(this));
    }

    @Override
    public void getFailureResult(NetResultVo netResultVo) {
        CertOperLogicServiceImpl.setCertDays(this.outer.outer, 2);
        // The apply-failed code is stored in base 16, so a code of 255 would be kept as "ff".
        CertOperLogicServiceImpl.setResultCodeStr(this.outer.outer, Integer.toString(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode(), 16));
        CertOperLogicServiceImpl.setSessionPin(this.outer.outer, ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
        Logger.error("------申请证书失败-1---->>", "结果：" + netResultVo.getResultCode());
        ResultVo resultVo = NetResultConstant.transferSOFResultVo(netResultVo);
        // The caller receives the code converted from the network reply, while the fields set
        // above hold SAR_CERT_APPLY_FAILED.
        CertOperLogicServiceImpl.getApplyCertResult2(this.outer.outer).setResultCode(resultVo.getResultCode());
        CertOperLogicServiceImpl.getApplyCertResult2(this.outer.outer).setResultDesc(resultVo.getResultDesc());
        Logger.error("------申请证书失败-2---->>", "结果：" + resultVo.getResultDesc());
        this.outer.applyUserCallBack.applyUserCertCallBack(CertOperLogicServiceImpl.getApplyCertResult2(this.outer.outer));
        // The log reads back the status and hex code set at the start of this method through the
        // service's getters. It runs only after the callback has returned.
        UserLogUtils.addUserLog(this.outer.appName, this.outer.containerName, CertOperLogicServiceImpl.getCertApplyNo(this.outer.outer), CertOperLogicServiceImpl.getOperationCode(this.outer.outer), CertOperLogicServiceImpl.getCertDays(this.outer.outer), CertOperLogicServiceImpl.getResultCodeStr(this.outer.outer), CertOperLogicServiceImpl.getPinValue(this.outer.outer));
    }
}
