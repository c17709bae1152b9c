package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;

/**
 * Wraps the enterprise callback for the PIN retry so that the progress dialog closes before the
 * caller gets the result.
 */
public class RetryDialogApplyEnterpriseCertCallBack implements ApplyEnterpriseCertCallBack {
    public final RetryByPinDialogApplyUserCertCallBack this$1;

    public RetryDialogApplyEnterpriseCertCallBack(RetryByPinDialogApplyUserCertCallBack this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void applyEnterpriseCertCallBack(ApplyCertResultVo certResultVo) {
        CertOperLogicServiceImpl.dismissProcessDialog(CertOperLogicServiceImpl.getContext(this.this$1.service));
        this.this$1.val$enterpriseCallBack.applyEnterpriseCertCallBack(certResultVo);
    }
}
