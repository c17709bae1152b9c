/*
 * Extends the local asymmetric logic service and hands every overridden call to it unchanged.
 * decryptKey, reset and getKeyValue return or perform exactly what the superclass does. The two
 * private-key decryption calls give the superclass a wrapper callback that relays onSuccess and
 * onError to the caller's callback. A NetworkOperations reference is also obtained from the
 * ServiceProviderImpl singleton for each instance.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.business.api.NetworkOperations;
import com.renlelio.mkey.sof.business.provider.impl.ServiceProviderImpl;
import com.renlelio.mkey.sof.entity.ErrorVO;
import com.renlelio.mkey.sof.interfaces.PriKeyDecryptCallBack;

/**
 * @ClassName AsymmetricNetLogicServiceImpl
 * @Description 非对称逻辑层网络ServiceImpl
 */
public class AsymmetricNetLogicServiceImpl extends AsymmetricLocalLogicServiceImpl {
    /**
     * Resolved through the ServiceProviderImpl singleton during field initialization, which Java
     * runs for every new instance before the constructor body.
     */
    private NetworkOperations service = ServiceProviderImpl.getInstance().getNetworkOperations();

    public AsymmetricNetLogicServiceImpl() {
    }

    @Override
    public String decryptKey(String envelopeAlg, String envelopedKeyData) {
        return super.decryptKey(envelopeAlg, envelopedKeyData);
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void decryptPriKey(String pin, final PriKeyDecryptCallBack callBack) {
        // The anonymous wrapper passes the result string or ErrorVO on untouched; callBack is
        // final so the inner class can capture it.
        super.decryptPriKey(pin, new PriKeyDecryptCallBack() {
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
    public String getKeyValue(String isSigned, String pin) {
        return super.getKeyValue(isSigned, pin);
    }

    @Override
    public void decryptPriKeyAsync(String pin, final PriKeyDecryptCallBack callBack) {
        // Same relay as decryptPriKey; when and on which thread either callback method fires is
        // decided by the superclass.
        super.decryptPriKeyAsync(pin, new PriKeyDecryptCallBack() {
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
