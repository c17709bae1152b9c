/*
 * Intercepts a user certificate result and retries by PIN when the certificate does not exist. Any
 * other result goes to the enterprise callback if one was given, otherwise to the user callback.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;

public class RetryByPinApplyUserCertCallBack implements ApplyUserCertCallBack {
    public final String certSn;
    public final ApplyEnterpriseCertCallBack enterpriseCallBack;
    public final ApplyUserCertCallBack userCallBack;

    public RetryByPinApplyUserCertCallBack(CertOperLogicServiceImpl service, String certSn, ApplyEnterpriseCertCallBack enterpriseCallBack, ApplyUserCertCallBack userCallBack) {
        this.service = service;
        this.certSn = certSn;
        this.enterpriseCallBack = enterpriseCallBack;
        this.userCallBack = userCallBack;
    }

    public final CertOperLogicServiceImpl service;

    @Override
    public void applyUserCertCallBack(ApplyCertResultVo certResultVo) {
        if (certResultVo.getResultCode() == ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode()) {
            // The retry uses the service's enterprise flag and the no-cache PIN type and passes
            // the original callbacks, not this wrapper, so the retry's own result goes to them
            // without passing through this check.
            CertOperLogicServiceImpl.applyCertByPin(this.service, CertOperLogicServiceImpl.getEnterprise(this.service), ParamConstant.PIN_TYPE_WITH_NO_CACHE, this.certSn, this.enterpriseCallBack, this.userCallBack);
        } else if (this.enterpriseCallBack == null) {
            this.userCallBack.applyUserCertCallBack(certResultVo);
        } else {
            this.enterpriseCallBack.applyEnterpriseCertCallBack(certResultVo);
        }
    }
}
