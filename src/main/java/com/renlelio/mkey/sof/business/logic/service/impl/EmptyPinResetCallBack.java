/*
 * Reports the PIN reset started by CheckPinInputCallBack for an empty entry. Success shows a fixed
 * toast and closes ChangePinActivity; any other code shows the result's description.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;
import android.widget.Toast;

import com.renlelio.mkey.sof.activity.ChangePinActivity;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.ResetPinResultCallBack;

public class EmptyPinResetCallBack implements ResetPinResultCallBack {
    public final CheckPinInputCallBack outerCallBack;

    public EmptyPinResetCallBack(CheckPinInputCallBack outerCallBack) {
        this.outerCallBack = outerCallBack;
    }

    @Override
    public void callBackResetPin(Context context, PinResultVo pinResult) {
        // Only SAR_OK closes the activity. On any other code it is left open, and only the
        // description is shown.
        if (pinResult.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            Toast.makeText(context, "修改pin码成功", Toast.LENGTH_LONG).show();
            ChangePinActivity.closeActivity();
            return;
        }
        Toast.makeText(context, pinResult.getResultDesc(), Toast.LENGTH_LONG).show();
    }
}
