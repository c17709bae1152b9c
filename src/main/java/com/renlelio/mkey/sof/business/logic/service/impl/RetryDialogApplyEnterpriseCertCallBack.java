/*
 * Receives the enterprise result of a PIN retry, dismisses the progress dialog through the outer
 * callback's service context and then forwards the result to the outer callback's enterprise
 * callback.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;

public class RetryDialogApplyEnterpriseCertCallBack implements ApplyEnterpriseCertCallBack {
    public final RetryByPinDialogApplyUserCertCallBack outerCallBack;

    public RetryDialogApplyEnterpriseCertCallBack(RetryByPinDialogApplyUserCertCallBack outerCallBack) {
        this.outerCallBack = outerCallBack;
    }

    @Override
    public void applyEnterpriseCertCallBack(ApplyCertResultVo certResultVo) {
        CertOperLogicServiceImpl.dismissProcessDialog(CertOperLogicServiceImpl.getContext(this.outerCallBack.service));
        // The target comes from the outer callback, which only builds this wrapper when its
        // enterprise callback is non-null.
        this.outerCallBack.enterpriseCallBack.applyEnterpriseCertCallBack(certResultVo);
    }
}
