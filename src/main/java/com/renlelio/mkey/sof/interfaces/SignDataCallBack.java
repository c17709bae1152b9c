/*
 * Functional interface delivering one SignResultVo to its single method.
 */
package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.entity.SignResultVo;

/** SDK callback. */
public interface SignDataCallBack {
    void signDataCallBack(SignResultVo signResultVo);
}
