package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;

/**
 * Handles a first certificate attempt. On SAR_CERT_NOT_EXIST it retries through applyCertByPin,
 * with the caller's callback wrapped so that the progress dialog is dismissed before reporting.
 */
public class RetryByPinDialogApplyUserCertCallBack implements ApplyUserCertCallBack {
    public final ApplyEnterpriseCertCallBack val$enterpriseCallBack;
    public final String val$certSn;
    public final String val$sealId;
    public final ApplyUserCertCallBack val$userCallBack;

    public RetryByPinDialogApplyUserCertCallBack(CertOperLogicServiceImpl service, ApplyEnterpriseCertCallBack val$enterpriseCallBack, String val$certSn, String val$sealId, ApplyUserCertCallBack val$userCallBack) {
        this.service = service;
        this.val$enterpriseCallBack = val$enterpriseCallBack;
        this.val$certSn = val$certSn;
        this.val$sealId = val$sealId;
        this.val$userCallBack = val$userCallBack;
    }

    public final CertOperLogicServiceImpl service;

    @Override
    public void applyUserCertCallBack(ApplyCertResultVo certResultVo) {
        if (certResultVo.getResultCode() == ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode()) {
            // Exactly one callback is wrapped: the user callback when no enterprise callback
            // exists, otherwise the enterprise callback. This matches the choice made for direct
            // delivery below.
            if (this.val$enterpriseCallBack == null) {
                CertOperLogicServiceImpl.applyCertByPin(this.service, CertOperLogicServiceImpl.getEnterprise(this.service), this.val$certSn, this.val$sealId, this.val$enterpriseCallBack, new RetryDialogApplyUserCertCallBack(this));
                // Without this return, the enterprise retry would also start, and the retry would
                // run twice.
                return;
            }
            CertOperLogicServiceImpl.applyCertByPin(this.service, CertOperLogicServiceImpl.getEnterprise(this.service), this.val$certSn, this.val$sealId, new RetryDialogApplyEnterpriseCertCallBack(this), this.val$userCallBack);
        } else if (this.val$enterpriseCallBack == null) {
            this.val$userCallBack.applyUserCertCallBack(certResultVo);
        } else {
            this.val$enterpriseCallBack.applyEnterpriseCertCallBack(certResultVo);
        }
    }
}
