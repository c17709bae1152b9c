/*
 * Sits between a set-PIN dialog and the caller's callback. Before forwarding, it replaces the
 * entered PIN with its hash from MKeyServiceImpl.computeHash. The same result object is changed in
 * place and forwarded exactly once.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.SetPinResultCallBack;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.StringUtil;

public class SetPinHashCallBack implements SetPinResultCallBack {
    public final PinLogicServiceImpl outerService;
    public final SetPinResultCallBack setCallBack;

    public SetPinHashCallBack(PinLogicServiceImpl outerService, SetPinResultCallBack setPinResultCallBack) {
        this.outerService = outerService;
        this.setCallBack = setPinResultCallBack;
    }

    @Override
    public void setPinResultCallBack(Context context, PinResultVo setPinResultVo) {
        // A user-cancel result is forwarded untouched. Any other code, including a failure, is
        // overwritten below: SAR_UNKNOWN_ERR if the hash is empty, SAR_OK otherwise.
        if (setPinResultVo.getResultCode() != ResultCodeConstant.SAR_USER_CANCEL_OPERATION_RESULTCODE.getResultCode()) {
            String setPin = setPinResultVo.getSetPin();
            Logger.error("设置的pin码", "***");
            // Hashed with a null second argument, the same call VerifyPinTask makes for its two
            // values.
            String pinValue = MKeyServiceImpl.computeHash(setPin, (Long) null);
            if (StringUtil.isEmpty(pinValue)) {
                ResultCodeConstant invalidPinResult = ResultCodeConstant.SAR_UNKNOWN_ERR;
                setPinResultVo.setResultCode(invalidPinResult.getResultCode());
                setPinResultVo.setResultDesc(invalidPinResult.getResultDesc());
            } else {
                ResultCodeConstant successResult = ResultCodeConstant.SAR_OK;
                setPinResultVo.setResultCode(successResult.getResultCode());
                setPinResultVo.setResultDesc(successResult.getResultDesc());
                // Only on this branch does the forwarded result carry the hash in place of the
                // entered value.
                setPinResultVo.setSetPin(pinValue);
            }
        }
        this.setCallBack.setPinResultCallBack(context, setPinResultVo);
    }
}
