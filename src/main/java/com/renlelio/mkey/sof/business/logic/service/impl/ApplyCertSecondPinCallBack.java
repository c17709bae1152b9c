package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;

/**
 * Continues the certificate application once a PIN check finishes. The result goes with the
 * captured arguments to applyCertWithPinResult.
 */
public class ApplyCertSecondPinCallBack implements CheckPinResultCallBack {
    public final String val$certSn;
    public final String val$sealId;
    public final ApplyEnterpriseCertCallBack val$enterpriseCallBack;
    public final boolean val$isEnterprise;
    public final ApplyUserCertCallBack val$userCallBack;

    public ApplyCertSecondPinCallBack(CertOperLogicServiceImpl service, boolean val$isEnterprise, String val$certSn, String val$sealId, ApplyEnterpriseCertCallBack val$enterpriseCallBack, ApplyUserCertCallBack val$userCallBack) {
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
        // Every check result is forwarded unexamined. resultVo sits between certSn and sealId in
        // the call.
        CertOperLogicServiceImpl.applyCertWithPinResult(this.service, this.val$isEnterprise, this.val$certSn, resultVo, this.val$sealId, this.val$enterpriseCallBack, this.val$userCallBack);
    }
}
