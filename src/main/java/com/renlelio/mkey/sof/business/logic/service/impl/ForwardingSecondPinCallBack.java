package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;

/**
 * Forwards a check-PIN result to the captured callback without changing it.
 */
public class ForwardingSecondPinCallBack implements CheckPinResultCallBack {
    public final CheckPinResultCallBack val$checkPinCallBack;

    public ForwardingSecondPinCallBack(CertOperLogicServiceImpl service, CheckPinResultCallBack val$checkPinCallBack) {
        this.service = service;
        this.val$checkPinCallBack = val$checkPinCallBack;
    }

    public final CertOperLogicServiceImpl service;

    @Override
    public void checkPinResultCallBack(Context app, PinResultVo resultVo) {
        // The captured callback is called without a null check and must be non-null.
        this.val$checkPinCallBack.checkPinResultCallBack(app, resultVo);
    }
}
