/*
 * Continues a PKCS#7 envelope decode after the PIN check reports back. A failed check copies the
 * check's code and description into the prepared DisEnvResultVo, delivers it and writes a user log
 * entry. A passed check decodes sourceData with the entered PIN and delivers that result.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.DisEnvResultVo;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.DisEnvDataCallBack;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class EnvelopeDecodePinCallBack implements CheckPinResultCallBack {
    public final PKCS7LocalLogicServiceImpl outerService;
    /**
     * Used only on the failure path. On success, decodeP7Envelope's own result object is
     * delivered.
     */
    public final DisEnvResultVo disEnvResult;
    public final DisEnvDataCallBack disEnvCallBack;
    public final String sourceData;

    public EnvelopeDecodePinCallBack(PKCS7LocalLogicServiceImpl outerService, DisEnvResultVo disEnvResult, DisEnvDataCallBack disEnvDataCallBack, String str) {
        this.outerService = outerService;
        this.disEnvResult = disEnvResult;
        this.disEnvCallBack = disEnvDataCallBack;
        this.sourceData = str;
    }

    @Override
    public void checkPinResultCallBack(Context context, PinResultVo checkPinResult) {
        // The decode is skipped for every non-OK PIN result.
        if (checkPinResult.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            this.disEnvResult.setResultCode(checkPinResult.getResultCode());
            this.disEnvResult.setResultDesc(checkPinResult.getResultDesc());
            this.disEnvCallBack.disEnvDataCallBack(this.disEnvResult);
            // Written after delivery, with status 2 and the code in base 16 via Integer.toString,
            // so 4096 becomes "1000".
            UserLogUtils.addUserLog(this.outerService.pinValue, this.outerService.certSerial, this.outerService.containerName, this.outerService.operationCode, 2, Integer.toString(this.disEnvResult.getResultCode(), 16), this.disEnvResult.getResultDesc());
            return;
        }
        String pin = checkPinResult.getSetPin();
        Logger.error("验pin结果", "***");
        DisEnvResultVo disEnvResultVo = PKCS7LocalLogicServiceImpl.decodeP7Envelope(this.outerService, this.sourceData, pin);
        Logger.error("------------>", "成功");
        // The decode result is delivered whatever its code, and no user log is written on this
        // path.
        this.disEnvCallBack.disEnvDataCallBack(disEnvResultVo);
    }
}
