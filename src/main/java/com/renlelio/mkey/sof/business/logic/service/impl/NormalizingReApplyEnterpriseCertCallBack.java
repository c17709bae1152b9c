/*
 * Adapts an apply-user-cert result to the enterprise re-apply callback held by the outer
 * ReApplyEnterpriseCertNetResultCallBack, which supplies both the service used for the log fields
 * and the final callback. The result object is edited in place and the same instance is forwarded,
 * so any other holder of it also sees the rewritten code.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

/**
 * Normalises the outcome of handleNetResult for an enterprise re-apply. Any non-OK code is
 * replaced by SAR_CERT_REAPPLY_FAILED and logged, and the original description is lost. OK results
 * pass through unchanged.
 */
public class NormalizingReApplyEnterpriseCertCallBack implements ApplyUserCertCallBack {

    public final ReApplyEnterpriseCertNetResultCallBack outer;

    public NormalizingReApplyEnterpriseCertCallBack(ReApplyEnterpriseCertNetResultCallBack outer) {
        this.outer = outer;
    }

    @Override
    public void applyUserCertCallBack(ApplyCertResultVo applyCertResultVo) {
        if (applyCertResultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            applyCertResultVo.setResultCode(ResultCodeConstant.SAR_CERT_REAPPLY_FAILED.getResultCode());
            applyCertResultVo.setResultDesc(ResultCodeConstant.SAR_CERT_REAPPLY_FAILED.getResultDesc());
            // The log entry is written before forwarding, with the fixed value 2 and the code as a
            // decimal string. Its fields come from the outer callback's service.
            UserLogUtils.addUserLog(CertOperLogicServiceImpl.containerName(this.outer.service), CertOperLogicServiceImpl.userId(this.outer.service), CertOperLogicServiceImpl.certApplyNo(this.outer.service), CertOperLogicServiceImpl.getOperation(this.outer.service), 2, "" + ResultCodeConstant.SAR_CERT_REAPPLY_FAILED.getResultCode(), ResultCodeConstant.SAR_CERT_REAPPLY_FAILED.getResultDesc());
        }
        // This runs for both outcomes, and callBack is used without a null check.
        this.outer.callBack.reApplyEnterpriseCertCallBack(applyCertResultVo);
    }
}
