/*
 * Handles the network reply that comes before a certificate save. On success, the reply's SM4
 * digital envelope is set as the key in the shared EncKeyInfo and the certificate is applied with
 * it. SaveCertificateApplyUserCertCallBack then reports through this object's saveCertInfo and
 * callBack fields. On failure, the same SaveCertInfo is filled with SAR_CERT_APPLY_FAILED and
 * returned at once, ignoring the reply's own code.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.EncKeyInfo;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.SaveCertInfo;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.interfaces.SaveCertCallBack;
import com.renlelio.mkey.sof.utils.Logger;

public class SaveCertificateNetResultCallBack implements NetResultCallBack {
    public final CertOperLogicServiceImpl service;
    public final EncKeyInfo encKeyInfo;
    public final String certName;
    public final String certType;
    /**
     * This object is shared with SaveCertificateApplyUserCertCallBack, which writes the final code
     * into it, so either path delivers this one instance to the caller.
     */
    public final SaveCertInfo saveCertInfo;
    public final SaveCertCallBack callBack;

    public SaveCertificateNetResultCallBack(CertOperLogicServiceImpl service, EncKeyInfo encKeyInfo, String certName, String certType, SaveCertInfo saveCertInfo, SaveCertCallBack callBack) {
        this.service = service;
        this.encKeyInfo = encKeyInfo;
        this.certName = certName;
        this.certType = certType;
        this.saveCertInfo = saveCertInfo;
        this.callBack = callBack;
    }

    @Override
    public void getSuccessResult(NetResultVo netResultVo) {
        String sm4DigitalEnvelope = netResultVo.getSm4DigitalEnvelope();
        // The envelope is written into encKeyInfo before applyCertWithEncKey is called, since that
        // call receives the same object.
        this.encKeyInfo.setEncKey(sm4DigitalEnvelope);
        Logger.error("------->>", "内不保存：开始");
        // Applies with PIN_TYPE_WITHOUT_CACHE and the PIN from getPinText.
        // SaveCertificateApplyUserCertCallBack reports the outcome.
        CertOperLogicServiceImpl.applyCertWithEncKey(this.service, CertOperLogicServiceImpl.getPinText(this.service), ParamConstant.PIN_TYPE_WITHOUT_CACHE, this.certName, this.certType, this.encKeyInfo, new SaveCertificateApplyUserCertCallBack(this));
    }

    @Override
    public void getFailureResult(NetResultVo netResultVo) {
        int resultCode = ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode();
        this.saveCertInfo.setResultCode(resultCode);
        this.saveCertInfo.setResultDesc(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
        this.callBack.saveCertCallBack(this.saveCertInfo);
    }
}
