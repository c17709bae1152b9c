package com.renlelio.mkey.sof.business.core.api;

import com.renlelio.mkey.sof.entity.ResultVo;

/** Result of a network step. */
public interface NetworkCallBack {
    void callBackMethod(ResultVo inResultVo);
}
