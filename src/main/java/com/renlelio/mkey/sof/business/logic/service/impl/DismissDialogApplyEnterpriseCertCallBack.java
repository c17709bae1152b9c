/*
 * Wraps an enterprise certificate callback so that the service's progress dialog is dismissed,
 * using the service's context, before the result is forwarded unchanged.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;

public class DismissDialogApplyEnterpriseCertCallBack implements ApplyEnterpriseCertCallBack {
    public final ApplyEnterpriseCertCallBack enterpriseCallBack;

    public DismissDialogApplyEnterpriseCertCallBack(CertOperLogicServiceImpl service, ApplyEnterpriseCertCallBack enterpriseCallBack) {
        this.service = service;
        this.enterpriseCallBack = enterpriseCallBack;
    }

    public final CertOperLogicServiceImpl service;

    @Override
    public void applyEnterpriseCertCallBack(ApplyCertResultVo certResultVo) {
        CertOperLogicServiceImpl.dismissProcessDialog(CertOperLogicServiceImpl.getContext(this.service));
        // enterpriseCallBack must be non-null; a null one throws only after the dialog has already
        // been dismissed.
        this.enterpriseCallBack.applyEnterpriseCertCallBack(certResultVo);
    }
}
