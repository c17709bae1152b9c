/*
 * Two abstract methods, success and failure, each taking a NetResultVo, so lambdas cannot
 * implement it.
 */
package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.entity.NetResultVo;

/** SDK callback. */
public interface NetResultCallBack {
    void getSuccessResult(NetResultVo netResultVo);

    void getFailureResult(NetResultVo netResultVo);
}
