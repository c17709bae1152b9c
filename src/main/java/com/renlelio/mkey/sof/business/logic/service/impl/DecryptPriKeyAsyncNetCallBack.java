/*
 * Wraps a caller's private-key decryption callback and forwards each AsymdencryptResultVo to it
 * unchanged, so the caller receives exactly the object delivered to this wrapper. The service
 * reference is kept as a final field only.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.entity.AsymdencryptResultVo;
import com.renlelio.mkey.sof.interfaces.PriKeyDecryptCallBack;

public class DecryptPriKeyAsyncNetCallBack implements PriKeyDecryptCallBack {
    public final AsymmetricNetLogicServiceImpl service;

    public DecryptPriKeyAsyncNetCallBack(AsymmetricNetLogicServiceImpl service, PriKeyDecryptCallBack priKeyDecryptCallBack) {
        this.service = service;
        callback = priKeyDecryptCallBack;
    }

    public final PriKeyDecryptCallBack callback;

    @Override
    public void priKeyDecryptCallBack(AsymdencryptResultVo decryptResultVo) {
        this.callback.priKeyDecryptCallBack(decryptResultVo);
    }
}
