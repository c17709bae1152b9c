/*
 * Passes a certificate re-application result on to a wrapped enterprise callback, holding the
 * service next to it.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ReApplyEnterpriseCertCallBack;

public class ForwardingReApplyEnterpriseCertCallBack implements ReApplyEnterpriseCertCallBack {
    public final CertOperLogicServiceImpl service;
    public final ReApplyEnterpriseCertCallBack enterpriseCallBack;

    public ForwardingReApplyEnterpriseCertCallBack(CertOperLogicServiceImpl service, ReApplyEnterpriseCertCallBack enterpriseCallBack) {
        this.service = service;
        this.enterpriseCallBack = enterpriseCallBack;
    }

    @Override
    public void reApplyEnterpriseCertCallBack(ApplyCertResultVo resultVo) {
        CertOperLogicServiceImpl.getApplyCertResult2(this.service);
        // The same resultVo instance is forwarded unchanged; enterpriseCallBack must be non-null,
        // or this call throws NullPointerException.
        this.enterpriseCallBack.reApplyEnterpriseCertCallBack(resultVo);
    }
}
