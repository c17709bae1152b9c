/*
 * Single abstract method taking one ApplyCertResultVo, so a lambda can implement it.
 */
package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.entity.ApplyCertResultVo;

/** SDK callback. */
public interface UpdateEntInfoCallBack {
    void updateEntInfoCallBack(ApplyCertResultVo applyCertResultVo);
}
