/*
 * Intercepts a user certificate result and, when the certificate does not exist, retries by PIN
 * with the serial and seal id, wrapping whichever caller callback is in use so that the progress
 * dialog is dismissed on the retry's result. Any other result is forwarded directly to the
 * enterprise callback if present, otherwise to the user callback.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;

public class RetryByPinDialogApplyUserCertCallBack implements ApplyUserCertCallBack {
    public final ApplyEnterpriseCertCallBack enterpriseCallBack;
    public final String certSn;
    public final String sealId;
    public final ApplyUserCertCallBack userCallBack;

    public RetryByPinDialogApplyUserCertCallBack(CertOperLogicServiceImpl service, ApplyEnterpriseCertCallBack enterpriseCallBack, String certSn, String sealId, ApplyUserCertCallBack userCallBack) {
        this.service = service;
        this.enterpriseCallBack = enterpriseCallBack;
        this.certSn = certSn;
        this.sealId = sealId;
        this.userCallBack = userCallBack;
    }

    public final CertOperLogicServiceImpl service;

    @Override
    public void applyUserCertCallBack(ApplyCertResultVo certResultVo) {
        if (certResultVo.getResultCode() == ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode()) {
            if (this.enterpriseCallBack == null) {
                // With no enterprise callback, the user side is wrapped and a null enterprise
                // callback is passed on. The return keeps the enterprise call below from running
                // as well.
                CertOperLogicServiceImpl.applyCertByPin(this.service, CertOperLogicServiceImpl.getEnterprise(this.service), this.certSn, this.sealId, this.enterpriseCallBack, new RetryDialogApplyUserCertCallBack(this));
                return;
            }
            // With an enterprise callback, only it is wrapped; the user callback is handed on
            // unwrapped, so a result arriving there does not dismiss the dialog.
            CertOperLogicServiceImpl.applyCertByPin(this.service, CertOperLogicServiceImpl.getEnterprise(this.service), this.certSn, this.sealId, new RetryDialogApplyEnterpriseCertCallBack(this), this.userCallBack);
        } else if (this.enterpriseCallBack == null) {
            this.userCallBack.applyUserCertCallBack(certResultVo);
        } else {
            this.enterpriseCallBack.applyEnterpriseCertCallBack(certResultVo);
        }
    }
}
