/*
 * Bridges two callback styles for a DisEnvResultVo result. An implementer must override at least
 * one side; otherwise the default methods call each other until the stack overflows.
 */
package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.DisEnvResultVo;
import com.renlelio.mkey.sof.entity.ErrorVO;

/**
 * Result of opening a digital envelope. Callers implement either disEnvDataCallBack or the
 * onSuccess/onError pair; each form hands on to the other.
 */
public interface DisEnvDataCallBack {
    default void disEnvDataCallBack(DisEnvResultVo resultVo) {
        // Success is decided only by matching the SAR_OK code. On success, only the data string
        // reaches onSuccess and the result description is dropped.
        if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            onSuccess(resultVo.getData());
        } else {
            onError(ErrorVO.of(resultVo));
        }
    }

    default void onSuccess(String retValue) {
        DisEnvResultVo resultVo = new DisEnvResultVo();
        resultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
        resultVo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
        resultVo.setData(retValue);
        disEnvDataCallBack(resultVo);
    }

    default void onError(ErrorVO errorVO) {
        // The rebuilt result carries code and description only; data stays unset.
        DisEnvResultVo resultVo = new DisEnvResultVo();
        resultVo.setResultCode(errorVO.getResultCode());
        resultVo.setResultDesc(errorVO.getResultDesc());
        disEnvDataCallBack(resultVo);
    }
}
