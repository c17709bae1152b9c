/*
 * Functional interface whose callBackResetPin receives an Android Context and one PinResultVo.
 */
package com.renlelio.mkey.sof.interfaces;

import android.content.Context;

import com.renlelio.mkey.sof.entity.PinResultVo;

/** SDK callback. */
public interface ResetPinResultCallBack {
    void callBackResetPin(Context context, PinResultVo pinResultVo);
}
