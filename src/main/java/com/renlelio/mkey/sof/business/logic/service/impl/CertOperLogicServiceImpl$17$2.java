package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;

/**
 * Wraps the enterprise callback for the PIN retry so that the progress dialog closes before the
 * caller gets the result.
 */
public class CertOperLogicServiceImpl$17$2 implements ApplyEnterpriseCertCallBack {
    public final CertOperLogicServiceImpl$17 this$1;

    public CertOperLogicServiceImpl$17$2(CertOperLogicServiceImpl$17 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void applyEnterpriseCertCallBack(ApplyCertResultVo certResultVo) {
        CertOperLogicServiceImpl.dismissProcessDialog(CertOperLogicServiceImpl.getContext(this.this$1.service));
        this.this$1.val$enterpriseCallBack.applyEnterpriseCertCallBack(certResultVo);
    }
}
