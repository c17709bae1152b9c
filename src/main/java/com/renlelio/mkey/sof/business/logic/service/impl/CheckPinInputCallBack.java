/*
 * Acts on the setPin value of a PIN-entry result. An empty value starts an asynchronous PIN reset,
 * and "1" is ignored. Any other value is checked with getPinStatus if the entry succeeded, or is
 * passed to checkCallBack unchanged if it did not. Success reaches checkCallBack with the context
 * held by the service.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;
import android.widget.Toast;

import com.renlelio.mkey.sof.activity.InputPinActivity;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.utils.Logger;

public class CheckPinInputCallBack implements CheckPinResultCallBack {
    public final PinLogicServiceImpl outerService;
    public final CheckPinResultCallBack checkCallBack;

    public CheckPinInputCallBack(PinLogicServiceImpl outerService, CheckPinResultCallBack checkPinResultCallBack) {
        this.outerService = outerService;
        this.checkCallBack = checkPinResultCallBack;
    }

    @Override
    public void checkPinResultCallBack(Context context, PinResultVo checkPinResult) {
        Logger.error("描述：", "3");
        String string = checkPinResult.getSetPin();
        // Cleared before branching, so a result forwarded unchanged in the else branch carries the
        // flag as false.
        checkPinResult.setCacheEffective(false);
        if (string.equals("")) {
            // Stores the dialog's context in the service, then starts resetPinAsync. Its outcome
            // is reported by EmptyPinResetCallBack.
            PinLogicServiceImpl.setContext(this.outerService, context);
            this.outerService.resetPinAsync(new EmptyPinResetCallBack(this));
        } else if (!string.equals("1")) {
            Logger.error("描述：", "4");
            if (checkPinResult.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                // Checked with the entered value and 1. On success, this result reaches
                // checkCallBack rather than the incoming one.
                PinResultVo resultVo = this.outerService.getPinStatus(string, 1);
                int tempResultCode = resultVo.getResultCode();
                Logger.error("验pin结果描述：", "-->>" + tempResultCode);
                // A lock closes InputPinActivity without calling checkCallBack. A verify failure
                // only shows a toast and leaves the dialog open. Other codes do nothing.
                if (tempResultCode == ResultCodeConstant.SAR_PIN_LOCKED.getResultCode()) {
                    Toast.makeText(PinLogicServiceImpl.getContext(this.outerService), "证书密码已锁定，请在24小时后重试！", Toast.LENGTH_SHORT).show();
                    InputPinActivity.closeActivity();
                } else if (tempResultCode == ResultCodeConstant.SAR_OK.getResultCode()) {
                    Logger.error("checkWithPin结果描述：", "成功");
                    this.checkCallBack.checkPinResultCallBack(PinLogicServiceImpl.getContext(this.outerService), resultVo);
                    InputPinActivity.closeActivity();
                } else if (tempResultCode == ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultCode()) {
                    Toast.makeText(context, resultVo.getResultDesc(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A non-OK entry skips verification and is forwarded exactly as received.
                this.checkCallBack.checkPinResultCallBack(PinLogicServiceImpl.getContext(this.outerService), checkPinResult);
            }
        }
    }
}
