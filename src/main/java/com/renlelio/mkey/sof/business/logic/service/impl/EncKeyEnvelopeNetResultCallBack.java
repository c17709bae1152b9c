/*
 * Receives the server reply that carries an SM4 digital envelope for the encryption key. A failure
 * reply always ends in SAR_CERT_APPLY_FAILED for the caller. A success reply stores the envelope
 * in the shared EncKeyInfo and starts applyCertWithEncKey, whose result is finished by
 * EncKeySaveApplyUserCertCallBack using this object's fields.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.EncKeyInfo;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.utils.Logger;

/**
 * Handles the server reply carrying the encryption key envelope. The result reaches callback
 * directly on failure, or through EncKeySaveApplyUserCertCallBack on success.
 */
public class EncKeyEnvelopeNetResultCallBack implements NetResultCallBack {
    public final CertOperLogicServiceImpl service;
    /**
     * The same EncKeyInfo instance is updated on success and then passed to applyCertWithEncKey,
     * so the caller's object also ends up holding the envelope.
     */
    public final EncKeyInfo encKeyInfo;
    public final String keyId;
    /**
     * keyId, certSn and the two certificates are passed through unchanged; encCert and signCert
     * are later copied into a successful result.
     */
    public final String certSn;
    public final String signCert;
    public final String encCert;
    public final ApplyUserCertCallBack callback;

    public EncKeyEnvelopeNetResultCallBack(CertOperLogicServiceImpl service, EncKeyInfo encKeyInfo, String keyId,
            String certSn, String signCert, String encCert, ApplyUserCertCallBack callback) {
        this.service = service;
        this.encKeyInfo = encKeyInfo;
        this.keyId = keyId;
        this.certSn = certSn;
        this.signCert = signCert;
        this.encCert = encCert;
        this.callback = callback;
    }

    /**
     * Reply details are ignored and no user log is written; the caller gets only the fixed failure
     * code and description.
     */
    @Override
    public void getFailureResult(NetResultVo netResultVo) {
        ApplyCertResultVo resultVo = new ApplyCertResultVo();
        resultVo.setResultCode(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode());
        resultVo.setResultDesc(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
        callback.applyUserCertCallBack(resultVo);
    }

    @Override
    public void getSuccessResult(NetResultVo netResultVo) {
        String reSM4EncryptedKey = netResultVo.getSm4DigitalEnvelope();

        // Must come before applyCertWithEncKey, which receives the envelope only through
        // encKeyInfo.
        encKeyInfo.setEncKey(reSM4EncryptedKey);

        Logger.error("------->>", "内不保存：开始");
        CertOperLogicServiceImpl.applyCertWithEncKey(service,keyId,certSn, signCert, encCert, encKeyInfo,
                new EncKeySaveApplyUserCertCallBack(this));
    }
}
