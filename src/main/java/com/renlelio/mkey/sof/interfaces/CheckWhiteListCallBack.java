package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.WhiteListInfo;

/** Result of the phone whitelist check, with or without the whitelist details. */
public interface CheckWhiteListCallBack {
    default void checkWhiteListCallBack(ResultVo resultVo) {
        checkWhiteListCallBack(resultVo, null);
    }

    default void checkWhiteListCallBack(ResultVo resultVo, WhiteListInfo whiteListInfo) {
        checkWhiteListCallBack(resultVo);
    }
}
