/*
 * Forwards a first-PIN-check result unchanged, Context and PinResultVo alike, to another check-PIN
 * callback.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;

public class ForwardingFirstPinCallBack implements CheckPinResultCallBack {
    public final CheckPinResultCallBack checkPinCallBack;

    public ForwardingFirstPinCallBack(CertOperLogicServiceImpl service, CheckPinResultCallBack checkPinCallBack) {
        this.service = service;
        this.checkPinCallBack = checkPinCallBack;
    }

    public final CertOperLogicServiceImpl service;

    @Override
    public void checkPinResultCallBack(Context app, PinResultVo resultVo) {
        // A null checkPinCallBack throws here, since nothing tests it before the call.
        this.checkPinCallBack.checkPinResultCallBack(app, resultVo);
    }
}
