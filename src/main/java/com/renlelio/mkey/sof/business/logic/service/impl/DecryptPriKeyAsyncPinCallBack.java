/*
 * Turns a PIN-check outcome into a private-key decryption result for the caller of the local
 * asymmetric service. On SAR_OK it decrypts keyId with the checked PIN under
 * PIN_TYPE_WITHOUT_CACHE, stores that result on the service and hands the stored object to the
 * callback. On any other code it writes the code and description onto the service's current result
 * instead. In both cases the caller's callback runs before the follow-up work: the pin-store call
 * on success, the user log on failure.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.PriKeyDecryptCallBack;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class DecryptPriKeyAsyncPinCallBack implements CheckPinResultCallBack {
    public final AsymmetricLocalLogicServiceImpl service;

    public DecryptPriKeyAsyncPinCallBack(AsymmetricLocalLogicServiceImpl service, String keyId, PriKeyDecryptCallBack priKeyDecryptCallBack) {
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
        if (resultCode == ResultCodeConstant.SAR_OK.getResultCode()) {
            AsymmetricLocalLogicServiceImpl.setDecryptResult(this.service, AsymmetricLocalLogicServiceImpl.decryptWithPinVo(this.service, ParamConstant.PIN_TYPE_WITHOUT_CACHE, this.keyId, pinResultVo));
            this.callback.priKeyDecryptCallBack(AsymmetricLocalLogicServiceImpl.getDecryptResult(this.service));
            // This runs only when the checked PIN's cache is not in effect, and it passes appCode
            // and the value from getSetPin to the pin store after the caller has already received
            // the result.
            if (!pinResultVo.isCacheEffective()) {
                AsymmetricLocalLogicServiceImpl.getPinDao(this.service).isEnabled(this.service.appCode, pinResultVo.getSetPin());
                return;
            }
            return;
        }
        // The code and description go onto the object returned by getDecryptResult, the same
        // accessor the success path reads after setDecryptResult. Fields not overwritten here keep
        // their earlier values.
        AsymmetricLocalLogicServiceImpl.getDecryptResult(this.service).setResultCode(resultCode);
        AsymmetricLocalLogicServiceImpl.getDecryptResult(this.service).setResultDesc(resultDesc);
        this.callback.priKeyDecryptCallBack(AsymmetricLocalLogicServiceImpl.getDecryptResult(this.service));
        // The failure is logged after the callback returns, with the numeric code turned into text
        // by string concatenation.
        UserLogUtils.addUserLog(this.service.appCode, this.service.userCode, this.service.deviceCode, AsymmetricLocalLogicServiceImpl.getOperationCode(this.service), 2, resultCode + "", pinResultVo.getResultDesc());
    }
}
