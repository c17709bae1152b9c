/*
 * Continues a PKCS#7 envelope decode once the PIN check reports back. A failed check fills the
 * prepared DisEnvResultVo with the check's code and description and delivers it. A passed check
 * decodes sourceData with the entered PIN. The decode result reaches the caller before the PIN is
 * handed to sessionKeyHelper.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.DisEnvResultVo;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.DisEnvDataCallBack;
import com.renlelio.mkey.sof.utils.Logger;

/**
 * Same PIN-then-decode flow as EnvelopeDecodePinCallBack, but with no failure log. It also
 * caches the PIN after a successful decode.
 */
public class EnvelopeDecodeCachingPinCallBack implements CheckPinResultCallBack {
    public final PKCS7LocalLogicServiceImpl outerService;
    /**
     * Filled and delivered only when the PIN check fails. A passed check delivers the object
     * returned by decodeP7Envelope instead.
     */
    public final DisEnvResultVo disEnvResult;
    public final DisEnvDataCallBack disEnvCallBack;
    /**
     * Envelope data passed unchanged to decodeP7Envelope.
     */
    public final String sourceData;

    public EnvelopeDecodeCachingPinCallBack(PKCS7LocalLogicServiceImpl outerService, DisEnvResultVo disEnvResultVo, DisEnvDataCallBack disEnvDataCallBack, String str) {
        this.outerService = outerService;
        this.disEnvResult = disEnvResultVo;
        this.disEnvCallBack = disEnvDataCallBack;
        this.sourceData = str;
    }

    @Override
    public void checkPinResultCallBack(Context context, PinResultVo checkPinResult) {
        // Any non-OK PIN result skips the decode, and the caller receives the check's own code and
        // description.
        if (checkPinResult.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            this.disEnvResult.setResultCode(checkPinResult.getResultCode());
            this.disEnvResult.setResultDesc(checkPinResult.getResultDesc());
            this.disEnvCallBack.disEnvDataCallBack(this.disEnvResult);
            return;
        }
        String pin = checkPinResult.getSetPin();
        Logger.error("验pin结果", "***");
        DisEnvResultVo disEnvResultVo = PKCS7LocalLogicServiceImpl.decodeP7Envelope(this.outerService, this.sourceData, pin);
        this.disEnvCallBack.disEnvDataCallBack(disEnvResultVo);
        // Requires both a SAR_OK decode and a false cache flag, so a result whose flag is already
        // set skips this step. The value returned by isEnabled is not used.
        if (disEnvResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode() && !checkPinResult.isCacheEffective()) {
            this.outerService.sessionKeyHelper.isEnabled(this.outerService.pinValue, checkPinResult.getSetPin());
        }
    }
}
