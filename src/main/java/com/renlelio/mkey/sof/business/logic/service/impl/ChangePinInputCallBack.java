/*
 * Carries out a PIN change once the PIN-entry dialog reports back, reading and writing the
 * PinLogicServiceImpl's state through its static accessors. A successful entry goes either to
 * resetPin for the THRESHOLD algorithm or to a synchronous changePin, whose code decides the next
 * step. A failed entry is only written to the user log.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;
import android.widget.Toast;

import com.renlelio.mkey.sof.activity.ChangePinActivity;
import com.renlelio.mkey.sof.constant.OperationConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.ResetPinResultCallBack;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class ChangePinInputCallBack implements ResetPinResultCallBack {
    public final PinLogicServiceImpl outerService;
    public final ResetPinResultCallBack resetCallBack;

    public ChangePinInputCallBack(PinLogicServiceImpl outerService, ResetPinResultCallBack resetPinResultCallBack) {
        this.outerService = outerService;
        this.resetCallBack = resetPinResultCallBack;
    }

    @Override
    public void callBackResetPin(Context context, PinResultVo pinResult) {
        Logger.error("------结果描述----->", "5");
        // Set before branching so that the user log on the failure path records MODIFY_PIN as the
        // operation.
        PinLogicServiceImpl.setOperationType(this.outerService, OperationConstant.MODIFY_PIN);
        if (pinResult.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            String oldPin = pinResult.getNewPin();
            String origPin = pinResult.getOldPin();
            // For THRESHOLD the work goes to resetPin with the caller's callback, and changePin is
            // skipped. resetPin receives (oldPin, origPin), while changePin receives (origPin,
            // oldPin).
            if (PinLogicServiceImpl.getAsyAlgName(this.outerService).equals("THRESHOLD")) {
                Logger.error("------结果描述----->", "6");
                PinLogicServiceImpl.resetPin(this.outerService, oldPin, origPin, this.resetCallBack);
                return;
            }
            Logger.error("------结果描述----->", "7");
            PinResultVo resultVo = PinLogicServiceImpl.changePin(this.outerService, origPin, oldPin);
            int resultCode = resultVo.getResultCode();
            // Locked closes ChangePinActivity without calling resetCallBack. Verify-failed leaves
            // the activity open with a toast. Any other code does nothing.
            if (resultCode == ResultCodeConstant.SAR_PIN_LOCKED.getResultCode()) {
                Toast.makeText(context, "证书密码已锁定，请在24小时后重试！", Toast.LENGTH_SHORT).show();
                ChangePinActivity.closeActivity();
            } else if (resultCode == ResultCodeConstant.SAR_OK.getResultCode()) {
                Logger.error("------checkWithPin结果描述----->", "-->>成功");
                this.resetCallBack.callBackResetPin(context, resultVo);
                ChangePinActivity.closeActivity();
            } else if (resultCode == ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultCode()) {
                Logger.error("------checkWithPin结果描述----->", "-->>失败");
                Toast.makeText(context, resultVo.getResultDesc(), Toast.LENGTH_LONG).show();
            }
        } else {
            // Logged with status 2 and the code in unpadded base 16, so 255 gives "ff" and -1
            // gives "-1". resetCallBack is not called on this path.
            UserLogUtils.addUserLog(PinLogicServiceImpl.getContainerName(this.outerService), PinLogicServiceImpl.getCertKey(this.outerService), PinLogicServiceImpl.getUserName(this.outerService), PinLogicServiceImpl.getOperationType(this.outerService), 2, Integer.toString(pinResult.getResultCode(), 16), pinResult.getResultDesc());
        }
    }
}
