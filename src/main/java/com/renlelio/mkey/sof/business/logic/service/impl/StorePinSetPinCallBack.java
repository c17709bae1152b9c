/*
 * Wraps a set-PIN callback so that a PIN the user set successfully is verified by the service
 * before the caller hears about it. If verification succeeds, the service is marked as having the
 * PIN cached. The verification code replaces the original result code, and the wrapped callback
 * always receives the same pinResultVo.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.constant.SecureResultConstant;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.SetPinResultCallBack;

public class StorePinSetPinCallBack implements SetPinResultCallBack {
    public final CertOperLogicServiceImpl service;
    public final SetPinResultCallBack callBack;

    public StorePinSetPinCallBack(CertOperLogicServiceImpl service, SetPinResultCallBack callBack) {
        this.service = service;
        this.callBack = callBack;
    }

    @Override
    public void setPinResultCallBack(Context context, PinResultVo pinResultVo) {
        if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            int setPinResult = CertOperLogicServiceImpl.verifyPin(this.service, pinResultVo.getSetPin());
            // A failing verifyPin turns an OK set-PIN result into that failure code. If setting
            // the PIN failed, the original code is passed on unchanged.
            pinResultVo.setResultCode(setPinResult);
            if (setPinResult == SecureResultConstant.SAR_OK.getResultCode()) {
                CertOperLogicServiceImpl.setPinCached(this.service, true);
            }
        }

        this.callBack.setPinResultCallBack(context, pinResultVo);
    }
}
