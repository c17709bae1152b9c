/*
 * Single-method listener receiving one ApplyCertResultVo; as a functional interface it accepts
 * lambdas.
 */
package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.entity.ApplyCertResultVo;

/** SDK callback. */
public interface ReApplyEnterpriseCertCallBack {
    void reApplyEnterpriseCertCallBack(ApplyCertResultVo applyCertResultVo);
}
