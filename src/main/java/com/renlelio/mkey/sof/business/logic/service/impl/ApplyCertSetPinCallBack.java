package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.SetPinResultCallBack;

/**
 * Resumes the certificate application after the PIN has been set. It passes the PIN result and the
 * captured arguments to applyCertWithPinResult.
 */
public class ApplyCertSetPinCallBack implements SetPinResultCallBack {
    public final String val$certSn;
    public final String val$sealId;
    public final ApplyEnterpriseCertCallBack val$enterpriseCallBack;
    public final boolean val$isEnterprise;
    public final ApplyUserCertCallBack val$userCallBack;

    public ApplyCertSetPinCallBack(CertOperLogicServiceImpl service, boolean val$isEnterprise, String val$certSn, String val$sealId, ApplyEnterpriseCertCallBack val$enterpriseCallBack, ApplyUserCertCallBack val$userCallBack) {
        this.service = service;
        this.val$isEnterprise = val$isEnterprise;
        this.val$certSn = val$certSn;
        this.val$sealId = val$sealId;
        this.val$enterpriseCallBack = val$enterpriseCallBack;
        this.val$userCallBack = val$userCallBack;
    }

    public final CertOperLogicServiceImpl service;

    @Override
    public void setPinResultCallBack(Context app, PinResultVo resultVo) {
        // The PIN result is not checked here, so every result, success or not, goes on. The
        // argument order differs from the constructor: certSn, then resultVo, then sealId.
        CertOperLogicServiceImpl.applyCertWithPinResult(this.service, this.val$isEnterprise, this.val$certSn, resultVo, this.val$sealId, this.val$enterpriseCallBack, this.val$userCallBack);
    }
}
