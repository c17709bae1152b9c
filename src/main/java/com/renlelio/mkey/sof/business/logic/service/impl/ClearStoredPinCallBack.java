/*
 * Wraps a reset callback. When a PIN reset succeeds, the container's AppInfo entry is dropped from
 * the service's container store before the result is forwarded.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.ResetPinResultCallBack;

public class ClearStoredPinCallBack implements ResetPinResultCallBack {
    public final PinLogicServiceImpl outerService;
    public final ResetPinResultCallBack resetCallBack;

    public ClearStoredPinCallBack(PinLogicServiceImpl outerService, ResetPinResultCallBack resetPinResultCallBack) {
        this.outerService = outerService;
        this.resetCallBack = resetPinResultCallBack;
    }

    @Override
    public void callBackResetPin(Context context, PinResultVo pinResult) {
        if (pinResult.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            // findAppInfo must return an entry for this container, since setPin is called on it
            // without a check.
            AppInfo appInfo = PinLogicServiceImpl.getContainerStore(this.outerService).findAppInfo(PinLogicServiceImpl.getContainerName(this.outerService));
            // The PIN is cleared on the entry object first, and then the entry is removed from the
            // store.
            appInfo.setPin(null);
            PinLogicServiceImpl.getContainerStore(this.outerService).removeAppInfo(appInfo);
        }
        // Forwarded for every result code, whether or not it succeeded, and only after any
        // clean-up above.
        this.resetCallBack.callBackResetPin(context, pinResult);
    }
}
