/*
 * Functional interface whose single method, applyCertCallBack, receives one ResultVo.
 */
package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.entity.ResultVo;

/** SDK callback. */
public interface NetApplyCertCallBack {
    void applyCertCallBack(ResultVo resultVo);
}
