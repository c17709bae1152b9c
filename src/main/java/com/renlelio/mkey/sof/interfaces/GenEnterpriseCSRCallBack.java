/*
 * Functional interface delivering one GenCSRResultVo to its single method.
 */
package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.entity.GenCSRResultVo;

/** SDK callback. */
public interface GenEnterpriseCSRCallBack {
    void genEnterpriseCSRCallBack(GenCSRResultVo genCsrResultVo);
}
