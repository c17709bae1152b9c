/*
 * Passes a certificate re-application result on to a wrapped user callback, holding the service
 * next to it.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ReApplyUserCertCallBack;

public class ForwardingReApplyUserCertCallBack implements ReApplyUserCertCallBack {
    public final CertOperLogicServiceImpl service;
    public final ReApplyUserCertCallBack userCallBack;

    public ForwardingReApplyUserCertCallBack(CertOperLogicServiceImpl service, ReApplyUserCertCallBack userCallBack) {
        this.service = service;
        this.userCallBack = userCallBack;
    }

    @Override
    public void reApplyUserCertCallBack(ApplyCertResultVo resultVo) {
        CertOperLogicServiceImpl.getApplyCertResult2(this.service);
        // The same resultVo instance is forwarded unchanged; userCallBack must be non-null, or
        // this call throws NullPointerException.
        this.userCallBack.reApplyUserCertCallBack(resultVo);
    }
}
