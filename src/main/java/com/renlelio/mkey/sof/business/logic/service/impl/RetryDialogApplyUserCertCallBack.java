/*
 * Receives the user result of a PIN retry, dismisses the progress dialog through the outer
 * callback's service context and forwards the result to the outer callback's user callback.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;

public class RetryDialogApplyUserCertCallBack implements ApplyUserCertCallBack {
    public final RetryByPinDialogApplyUserCertCallBack outerCallBack;

    public RetryDialogApplyUserCertCallBack(RetryByPinDialogApplyUserCertCallBack outerCallBack) {
        this.outerCallBack = outerCallBack;
    }

    @Override
    public void applyUserCertCallBack(ApplyCertResultVo certResultVo) {
        CertOperLogicServiceImpl.dismissProcessDialog(CertOperLogicServiceImpl.getContext(this.outerCallBack.service));
        // The outer callback builds this wrapper only when it has no enterprise callback, so its
        // userCallBack must be set.
        this.outerCallBack.userCallBack.applyUserCertCallBack(certResultVo);
    }
}
