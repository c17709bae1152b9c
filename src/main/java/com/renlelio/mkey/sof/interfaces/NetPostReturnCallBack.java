/*
 * Functional interface whose one method receives a NetResultVo result.
 */
package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.entity.NetResultVo;

/** SDK callback. */
public interface NetPostReturnCallBack {
    void netPostReturnCallBack(NetResultVo result);
}
