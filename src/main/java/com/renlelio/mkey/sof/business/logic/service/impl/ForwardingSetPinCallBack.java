/*
 * Adapts a set-PIN result to a check-PIN callback, passing the same Context and PinResultVo, so
 * the set-PIN step can be finished by code written for PIN checks.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.SetPinResultCallBack;

public class ForwardingSetPinCallBack implements SetPinResultCallBack {
    public final CheckPinResultCallBack checkPinCallBack;

    public ForwardingSetPinCallBack(CertOperLogicServiceImpl service, CheckPinResultCallBack checkPinCallBack) {
        this.service = service;
        this.checkPinCallBack = checkPinCallBack;
    }

    public final CertOperLogicServiceImpl service;

    @Override
    public void setPinResultCallBack(Context app, PinResultVo resultVo) {
        // The set-PIN outcome arrives at the wrapped callback as though it were a PIN check; a
        // null checkPinCallBack throws.
        this.checkPinCallBack.checkPinResultCallBack(app, resultVo);
    }
}
