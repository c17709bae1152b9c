package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;

/**
 * Wraps the user callback for the PIN retry so that the progress dialog closes before the caller
 * gets the result.
 */
public class RetryDialogApplyUserCertCallBack implements ApplyUserCertCallBack {
    public final RetryByPinDialogApplyUserCertCallBack this$1;

    public RetryDialogApplyUserCertCallBack(RetryByPinDialogApplyUserCertCallBack this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void applyUserCertCallBack(ApplyCertResultVo certResultVo) {
        CertOperLogicServiceImpl.dismissProcessDialog(CertOperLogicServiceImpl.getContext(this.this$1.service));
        this.this$1.val$userCallBack.applyUserCertCallBack(certResultVo);
    }
}
