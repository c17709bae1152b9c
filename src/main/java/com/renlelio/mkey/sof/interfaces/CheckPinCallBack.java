/*
 * Functional interface delivering one PinResultVo to its single method.
 */
package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.entity.PinResultVo;

/** SDK callback. */
public interface CheckPinCallBack {
    void checkPinCallBack(PinResultVo pinResultVo);
}
