package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;

/**
 * Handles the outcome of a first user-certificate attempt. A missing certificate leads to a retry
 * that asks for the PIN without the cached value. Any other result goes to the caller.
 */
public class RetryByPinApplyUserCertCallBack implements ApplyUserCertCallBack {
    public final String val$certSn;
    public final ApplyEnterpriseCertCallBack val$enterpriseCallBack;
    public final ApplyUserCertCallBack val$userCallBack;

    public RetryByPinApplyUserCertCallBack(CertOperLogicServiceImpl service, String val$certSn, ApplyEnterpriseCertCallBack val$enterpriseCallBack, ApplyUserCertCallBack val$userCallBack) {
        this.service = service;
        this.val$certSn = val$certSn;
        this.val$enterpriseCallBack = val$enterpriseCallBack;
        this.val$userCallBack = val$userCallBack;
    }

    public final CertOperLogicServiceImpl service;

    @Override
    public void applyUserCertCallBack(ApplyCertResultVo certResultVo) {
        // Only SAR_CERT_NOT_EXIST leads to the retry. Every other code, success included, is
        // delivered unchanged.
        if (certResultVo.getResultCode() == ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode()) {
            CertOperLogicServiceImpl.applyCertByPin(this.service, CertOperLogicServiceImpl.getEnterprise(this.service), ParamConstant.PIN_TYPE_WITH_NO_CACHE, this.val$certSn, this.val$enterpriseCallBack, this.val$userCallBack);
        } else if (this.val$enterpriseCallBack == null) {
            this.val$userCallBack.applyUserCertCallBack(certResultVo);
        } else {
            this.val$enterpriseCallBack.applyEnterpriseCertCallBack(certResultVo);
        }
    }
}
