/*
 * Extends the local PKCS7 logic service without changing its behavior. The synchronous envelope
 * encrypt, decrypt and digest calls return the superclass result directly. Each asynchronous call
 * wraps the caller's DisEnvDataCallBack in an anonymous callback that forwards the success string
 * or ErrorVO unchanged.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.entity.ErrorVO;
import com.renlelio.mkey.sof.interfaces.DisEnvDataCallBack;

/**
 * @ClassName PKCS7NetLogicServiceImpl
 * @Description PKCS7网络ServiceImpl
 */
public class PKCS7NetLogicServiceImpl extends PKCS7LocalLogicServiceImpl {


    /**
     * The implicit super() call sets up all inherited state; nothing else is initialized here.
     */
    public PKCS7NetLogicServiceImpl() {
    }

    @Override
    public String encryptEnvelope(String envelopeAlg, int keyType, int toKeyValueFlag) {
        return super.encryptEnvelope(envelopeAlg, keyType, toKeyValueFlag);
    }

    @Override
    public String decryptEnvelope(String envelopeAlg, String envelopedKeyData) {
        return super.decryptEnvelope( envelopeAlg, envelopedKeyData);
    }

    @Override
    public String digestEnvelope(String envelopeAlg, String fromKeyValueFlag, String signData) {
        return super.digestEnvelope( envelopeAlg, fromKeyValueFlag, signData);
    }

    @Override
    public void encryptEnvelopeAsync(String base64EncMsg, final DisEnvDataCallBack callBack) {
        // The wrapper adds nothing to the result; callBack must be final for the anonymous class
        // to capture it.
        super.encryptEnvelopeAsync(base64EncMsg, new DisEnvDataCallBack() {
            @Override
            public void onSuccess(String retValue) {
                callBack.onSuccess(retValue);
            }

            @Override
            public void onError(ErrorVO errorVO) {
                callBack.onError(errorVO);
            }
        });
    }

    @Override
    public void decryptEnvelopeAsync(String base64EncMsg, final DisEnvDataCallBack callBack) {
        // Same relay as encryptEnvelopeAsync; timing and threading of the callback come from the
        // superclass.
        super.decryptEnvelopeAsync(base64EncMsg, new DisEnvDataCallBack() {
            @Override
            public void onSuccess(String retValue) {
                callBack.onSuccess(retValue);
            }

            @Override
            public void onError(ErrorVO errorVO) {
                callBack.onError(errorVO);
            }
        });
    }
}
