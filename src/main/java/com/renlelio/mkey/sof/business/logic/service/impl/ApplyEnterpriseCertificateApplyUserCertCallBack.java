/*
 * Adapts the user-cert callback interface for an enterprise application. Any non-OK code becomes
 * SAR_CERT_APPLY_FAILED and is logged, and then the result goes to the enterpriseCallback of the
 * original ApplyCertificateNetResultCallBack.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class  ApplyEnterpriseCertificateApplyUserCertCallBack implements ApplyUserCertCallBack {
    public final ApplyEnterpriseCertificateNetResultCallBack outer;

    public ApplyEnterpriseCertificateApplyUserCertCallBack(ApplyEnterpriseCertificateNetResultCallBack outer) {
        this.outer = outer;
    }

    @Override
    public void applyUserCertCallBack(ApplyCertResultVo applyCertResultVo){

        // Collapses every non-OK code into one failure, so the enterprise caller only ever sees
        // SAR_OK or SAR_CERT_APPLY_FAILED; for example, a server error code is overwritten before
        // delivery.
        if (ResultCodeConstant.SAR_OK.getResultCode() != applyCertResultVo.getResultCode())
        {
            applyCertResultVo.setResultCode(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode());
            applyCertResultVo.setResultDesc(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());

            UserLogUtils.addUserLog(CertOperLogicServiceImpl.getContainerName(outer.outer.service),
                    CertOperLogicServiceImpl.getUserId(outer.outer.service),
                    CertOperLogicServiceImpl.getCertApplyNo(outer.outer.service),
                    CertOperLogicServiceImpl.getOperation(outer.outer.service), 2,
                    ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode()+"",
                    ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
        }

        // Reaches the enterprise callback through two outer links and is called on both outcomes,
        // after the failure log entry.
        outer.outer.enterpriseCallback.applyEnterpriseCertCallBack(applyCertResultVo);
    }
}
