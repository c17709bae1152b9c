/*
 * Final step of the user certificate apply. A result that is not SAR_OK is rewritten to
 * SAR_CERT_APPLY_FAILED and logged with status 2 against the service's apply number and operation
 * code. The result, changed or not, then goes to the user callback two levels up the outer chain.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class SubmitUserCertApplyUserCertCallBack implements ApplyUserCertCallBack {
    public final SubmitUserCertApplyNetResultCallBack outer;

    public SubmitUserCertApplyUserCertCallBack(SubmitUserCertApplyNetResultCallBack outer) {
        this.outer = outer;
    }

    @Override
    public void applyUserCertCallBack(ApplyCertResultVo applyCertResultVo) {
        if (applyCertResultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            applyCertResultVo.setResultCode(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode());
            applyCertResultVo.setResultDesc(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
            // The log uses fixed values, so it records the generic apply-failed code as a decimal
            // string whatever the original code was.
            UserLogUtils.addUserLog(this.outer.outer.appName, this.outer.outer.containerName, CertOperLogicServiceImpl.getCertApplyNo(this.outer.outer.outer), CertOperLogicServiceImpl.getOperationCode(this.outer.outer.outer), 2, ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode() + "", ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
        }

        this.outer.outer.applyUserCallBack.applyUserCertCallBack(applyCertResultVo);
    }
}
