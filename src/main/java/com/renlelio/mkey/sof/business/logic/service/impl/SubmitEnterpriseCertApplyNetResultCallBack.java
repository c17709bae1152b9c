/*
 * Handles the server reply to an enterprise certificate apply request. Through its outer
 * SubmitCertApplyNetResultCallBack it reaches the service, container name, certificate profile,
 * app name and enterprise callback. A success continues in handleNetResult. A failure is converted
 * to a ResultVo, copied into the service's shared apply result, delivered to the enterprise
 * callback, and then logged as a user event with the apply number and operation code.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class SubmitEnterpriseCertApplyNetResultCallBack implements NetResultCallBack {
    public final SubmitCertApplyNetResultCallBack outer;

    public SubmitEnterpriseCertApplyNetResultCallBack(SubmitCertApplyNetResultCallBack outer) {
        this.outer = outer;
    }

    @Override
    public void getSuccessResult(NetResultVo netResultVo) {
        // On success, handleNetResult continues the apply, and SubmitEnterpriseCertApplyUserCertCallBack
        // delivers the final result.
        CertOperLogicServiceImpl.handleNetResult(this.outer.outer, netResultVo, this.outer.containerName, this.outer.certProfile, this.outer.appName, new SubmitEnterpriseCertApplyUserCertCallBack(this));
    }

    @Override
    public void getFailureResult(NetResultVo netResultVo) {
        ResultVo resultVo = NetResultConstant.transferSOFResultVo(netResultVo);
        CertOperLogicServiceImpl.getApplyCertResult2(this.outer.outer).setResultCode(resultVo.getResultCode());
        CertOperLogicServiceImpl.getApplyCertResult2(this.outer.outer).setResultDesc(resultVo.getResultDesc());
        this.outer.applyEnterpriseCallBack.applyEnterpriseCertCallBack(CertOperLogicServiceImpl.getApplyCertResult2(this.outer.outer));
        // The log entry is written after the callback has returned. It uses status 2 and the
        // converted code as a decimal string; for example, code 10 gives "10".
        UserLogUtils.addUserLog(this.outer.appName, this.outer.containerName, CertOperLogicServiceImpl.getCertApplyNo(this.outer.outer), CertOperLogicServiceImpl.getOperationCode(this.outer.outer), 2, resultVo.getResultCode() + "", resultVo.getResultDesc());
    }
}
