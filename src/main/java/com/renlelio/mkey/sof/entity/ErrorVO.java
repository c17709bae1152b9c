/*
 * A result that holds only the inherited code and text.
 */
package com.renlelio.mkey.sof.entity;

import java.io.Serializable;

/** Plain bean of the SDK. */
public class ErrorVO extends ResultVo implements Serializable {

    /**
     * Copies the code and text only, so any subclass fields are dropped; a null argument throws
     * NullPointerException.
     */
    public static ErrorVO of(ResultVo resultVo) {
        ErrorVO errorVO = new ErrorVO();
        errorVO.setResultCode(resultVo.getResultCode());
        errorVO.setResultDesc(resultVo.getResultDesc());
        return errorVO;
    }
}
