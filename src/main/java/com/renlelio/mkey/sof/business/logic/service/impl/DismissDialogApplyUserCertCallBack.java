/*
 * Wraps a user certificate callback so that the service's progress dialog is dismissed, using the
 * service's context, before the result is forwarded unchanged.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;

public class DismissDialogApplyUserCertCallBack implements ApplyUserCertCallBack {
    public final ApplyUserCertCallBack userCallBack;

    public DismissDialogApplyUserCertCallBack(CertOperLogicServiceImpl service, ApplyUserCertCallBack userCallBack) {
        this.service = service;
        this.userCallBack = userCallBack;
    }

    public final CertOperLogicServiceImpl service;

    @Override
    public void applyUserCertCallBack(ApplyCertResultVo certResultVo) {
        CertOperLogicServiceImpl.dismissProcessDialog(CertOperLogicServiceImpl.getContext(this.service));
        // userCallBack must be non-null; a null one throws after the dialog is already gone.
        this.userCallBack.applyUserCertCallBack(certResultVo);
    }
}
