package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ErrorVO;
import com.renlelio.mkey.sof.entity.ResultVo;

/**
 * Result of SDK initialisation. Callers implement either initializeCallBack or the
 * onSuccess/onError pair; each form hands on to the other.
 */
public interface InitializeCallBack {
    default void initializeCallBack(ResultVo resultVo) {
        if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            onSuccess(resultVo.getResultDesc());
        } else {
            onError(ErrorVO.of(resultVo));
        }
    }

    default void onSuccess(String retValue) {
        ResultVo resultVo = new ResultVo();
        resultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
        resultVo.setResultDesc(retValue);
        initializeCallBack(resultVo);
    }

    default void onError(ErrorVO errorVO) {
        initializeCallBack(errorVO);
    }
}
