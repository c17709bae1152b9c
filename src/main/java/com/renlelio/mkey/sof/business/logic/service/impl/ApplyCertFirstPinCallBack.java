package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;

/**
 * Resumes the certificate application after a PIN check. It passes the PIN result and the captured
 * arguments to applyCertWithPinResult.
 */
public class ApplyCertFirstPinCallBack implements CheckPinResultCallBack {
    public final String val$certSn;
    public final String val$sealId;
    public final ApplyEnterpriseCertCallBack val$enterpriseCallBack;
    public final boolean val$isEnterprise;
    public final ApplyUserCertCallBack val$userCallBack;

    public ApplyCertFirstPinCallBack(CertOperLogicServiceImpl service, boolean val$isEnterprise, String val$certSn, String val$sealId, ApplyEnterpriseCertCallBack val$enterpriseCallBack, ApplyUserCertCallBack val$userCallBack) {
        this.service = service;
        this.val$isEnterprise = val$isEnterprise;
        this.val$certSn = val$certSn;
        this.val$sealId = val$sealId;
        this.val$enterpriseCallBack = val$enterpriseCallBack;
        this.val$userCallBack = val$userCallBack;
    }

    public final CertOperLogicServiceImpl service;

    @Override
    public void checkPinResultCallBack(Context app, PinResultVo resultVo) {
        // The PIN result is not checked here, so failed checks go on as well. The argument order
        // is certSn, then resultVo, then sealId.
        CertOperLogicServiceImpl.applyCertWithPinResult(this.service, this.val$isEnterprise, this.val$certSn, resultVo, this.val$sealId, this.val$enterpriseCallBack, this.val$userCallBack);
    }
}
