/*
 * Converts a PIN-check outcome into a private-key decryption result for the caller, using the
 * local asymmetric service's shared decrypt result. On SAR_OK the checked PIN drives
 * decryptWithPinVo for keyId, and the new result is both stored on the service and passed on.
 * Otherwise the failure code and description go onto the service's current result, which is passed
 * on before a user log entry is written.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.PriKeyDecryptCallBack;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

/**
 * Same flow as DecryptPriKeyAsyncPinCallBack, but it decrypts with PIN_TYPE_WITHOUT_NO_CACHE
 * and never stores the PIN, even on success.
 */
public class DecryptPriKeyPinCallBack implements CheckPinResultCallBack {
    public final AsymmetricLocalLogicServiceImpl service;

    public DecryptPriKeyPinCallBack(AsymmetricLocalLogicServiceImpl service, String keyId, PriKeyDecryptCallBack priKeyDecryptCallBack) {
        this.service = service;
        this.keyId = keyId;
        callback = priKeyDecryptCallBack;
    }

    public final String keyId;

    public final PriKeyDecryptCallBack callback;


    @Override
    public void checkPinResultCallBack(Context context, PinResultVo pinResultVo) {
        int resultCode = pinResultVo.getResultCode();
        String resultDesc = pinResultVo.getResultDesc();
        // Every outcome, success or not, is logged at error level with its description.
        Logger.error("------验pin结果----------->", resultDesc);
        if (resultCode == ResultCodeConstant.SAR_OK.getResultCode()) {
            AsymmetricLocalLogicServiceImpl.setDecryptResult(this.service, AsymmetricLocalLogicServiceImpl.decryptWithPinVo(this.service, ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, this.keyId, pinResultVo));
            this.callback.priKeyDecryptCallBack(AsymmetricLocalLogicServiceImpl.getDecryptResult(this.service));
            return;
        }
        // A failing code replaces only the code and description of the result the service already
        // holds, so its other fields stay as they were.
        AsymmetricLocalLogicServiceImpl.getDecryptResult(this.service).setResultCode(resultCode);
        AsymmetricLocalLogicServiceImpl.getDecryptResult(this.service).setResultDesc(resultDesc);
        this.callback.priKeyDecryptCallBack(AsymmetricLocalLogicServiceImpl.getDecryptResult(this.service));
        // Logging comes after the callback, so a callback that throws prevents this entry.
        UserLogUtils.addUserLog(this.service.appCode, this.service.userCode, this.service.deviceCode, AsymmetricLocalLogicServiceImpl.getOperationCode(this.service), 2, resultCode + "", pinResultVo.getResultDesc());
    }
}
