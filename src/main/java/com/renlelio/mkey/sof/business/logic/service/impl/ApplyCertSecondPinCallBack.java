/*
 * Receives the outcome of the second PIN check in a certificate application and hands it, with the
 * enterprise flag, serial, seal id and both caller callbacks captured at construction, to the
 * service's applyCertWithPinResult.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;

public class ApplyCertSecondPinCallBack implements CheckPinResultCallBack {
    public final String certSn;
    public final String sealId;
    public final ApplyEnterpriseCertCallBack enterpriseCallBack;
    public final boolean isEnterprise;
    public final ApplyUserCertCallBack userCallBack;

    public ApplyCertSecondPinCallBack(CertOperLogicServiceImpl service, boolean isEnterprise, String certSn, String sealId, ApplyEnterpriseCertCallBack enterpriseCallBack, ApplyUserCertCallBack userCallBack) {
        this.service = service;
        this.isEnterprise = isEnterprise;
        this.certSn = certSn;
        this.sealId = sealId;
        this.enterpriseCallBack = enterpriseCallBack;
        this.userCallBack = userCallBack;
    }

    public final CertOperLogicServiceImpl service;

    @Override
    public void checkPinResultCallBack(Context app, PinResultVo resultVo) {
        // The Context argument is not passed on; the PinResultVo is forwarded as is, so this path
        // ends in the same continuation as the first-check and set-PIN callbacks.
        CertOperLogicServiceImpl.applyCertWithPinResult(this.service, this.isEnterprise, this.certSn, resultVo, this.sealId, this.enterpriseCallBack, this.userCallBack);
    }
}
