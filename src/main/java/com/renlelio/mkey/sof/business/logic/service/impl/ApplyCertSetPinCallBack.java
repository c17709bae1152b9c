/*
 * Receives the outcome of setting a PIN during a certificate application and hands it, with the
 * enterprise flag, serial, seal id and both caller callbacks captured at construction, to the
 * service's applyCertWithPinResult.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.SetPinResultCallBack;

public class ApplyCertSetPinCallBack implements SetPinResultCallBack {
    public final String certSn;
    public final String sealId;
    public final ApplyEnterpriseCertCallBack enterpriseCallBack;
    public final boolean isEnterprise;
    public final ApplyUserCertCallBack userCallBack;

    public ApplyCertSetPinCallBack(CertOperLogicServiceImpl service, boolean isEnterprise, String certSn, String sealId, ApplyEnterpriseCertCallBack enterpriseCallBack, ApplyUserCertCallBack userCallBack) {
        this.service = service;
        this.isEnterprise = isEnterprise;
        this.certSn = certSn;
        this.sealId = sealId;
        this.enterpriseCallBack = enterpriseCallBack;
        this.userCallBack = userCallBack;
    }

    public final CertOperLogicServiceImpl service;

    @Override
    public void setPinResultCallBack(Context app, PinResultVo resultVo) {
        // A set-PIN result takes the same continuation as a checked PIN: the PinResultVo is passed
        // unchanged and the Context is dropped.
        CertOperLogicServiceImpl.applyCertWithPinResult(this.service, this.isEnterprise, this.certSn, resultVo, this.sealId, this.enterpriseCallBack, this.userCallBack);
    }
}
