/*
 * Adapts between the bean form and the onSuccess/onError form of a private-key decryption result.
 * Implementers must override at least one side, since the defaults alone recurse into each other
 * without end.
 */
package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.AsymdencryptResultVo;
import com.renlelio.mkey.sof.entity.ErrorVO;

/**
 * Result of a private-key decryption. Callers implement either priKeyDecryptCallBack or the
 * onSuccess/onError pair; each form hands on to the other.
 */
public interface PriKeyDecryptCallBack {
    default void priKeyDecryptCallBack(AsymdencryptResultVo resultVo) {
        // Any code other than SAR_OK goes to onError; on success, onSuccess receives getData, not
        // the description.
        if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            onSuccess(resultVo.getData());
        } else {
            onError(ErrorVO.of(resultVo));
        }
    }

    default void onSuccess(String retValue) {
        AsymdencryptResultVo resultVo = new AsymdencryptResultVo();
        resultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
        // The description is reset to SAR_OK's own text, not to anything the producer supplied.
        resultVo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
        resultVo.setData(retValue);
        priKeyDecryptCallBack(resultVo);
    }

    default void onError(ErrorVO errorVO) {
        AsymdencryptResultVo resultVo = new AsymdencryptResultVo();
        resultVo.setResultCode(errorVO.getResultCode());
        resultVo.setResultDesc(errorVO.getResultDesc());
        priKeyDecryptCallBack(resultVo);
    }
}
