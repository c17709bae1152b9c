/*
 * Finishes a PIN check before a certificate save. On SAR_OK it calls saveCert with the certificate
 * name, type, encryption key info and app number fixed at construction, plus the PIN text held by
 * the service. On any other code it reports that code and description straight to the
 * SaveCertCallBack without saving.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.EncKeyInfo;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.entity.SaveCertInfo;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.SaveCertCallBack;
import com.renlelio.mkey.sof.utils.Logger;

/**
 * Same PIN-then-save flow as SaveCertFirstPinCallBack; only the log label differs.
 */
public class SaveCertSecondPinCallBack implements CheckPinResultCallBack {
    public final CertOperLogicServiceImpl service;
    public final SaveCertCallBack callBack;
    public final String certName;
    public final String certType;
    public final EncKeyInfo encKeyInfo;
    public final String appNo;

    public SaveCertSecondPinCallBack(CertOperLogicServiceImpl service, SaveCertCallBack callBack, String certName, String certType, EncKeyInfo encKeyInfo, String appNo) {
        this.service = service;
        this.callBack = callBack;
        this.certName = certName;
        this.certType = certType;
        this.encKeyInfo = encKeyInfo;
        this.appNo = appNo;
    }

    @Override
    public void checkPinResultCallBack(Context context, PinResultVo pinResultVo) {
        // setPinValue runs first on every path, so a later step reading the service's PIN value
        // sees this attempt even if it was rejected.
        CertOperLogicServiceImpl.setPinValue(this.service, pinResultVo.getSetPin());
        // The comparison is on the raw integer code. For example, a check that returns any failure
        // code skips saving, and the caller receives a fresh SaveCertInfo carrying that code.
        if (pinResultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            SaveCertInfo saveCertInfo = new SaveCertInfo();
            saveCertInfo.setResultCode(pinResultVo.getResultCode());
            saveCertInfo.setResultDesc(pinResultVo.getResultDesc());
            this.callBack.saveCertCallBack(saveCertInfo);
        } else {
            Logger.error("2checkWithoutPinNoCache结果描述：", "成功");
            // The PIN passed on is read from the service through getPinText, not taken from
            // pinResultVo.
            CertOperLogicServiceImpl.saveCert(this.service, this.certName, this.certType, this.encKeyInfo, CertOperLogicServiceImpl.getPinText(this.service), this.appNo, this.callBack);
        }

    }
}
