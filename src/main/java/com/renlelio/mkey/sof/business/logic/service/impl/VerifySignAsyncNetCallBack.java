/*
 * Hands a network signature-verification result to the caller after the network signature
 * service's result handling.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.entity.SignResultVo;
import com.renlelio.mkey.sof.interfaces.SignDataCallBack;

public class VerifySignAsyncNetCallBack implements SignDataCallBack {
    public final NetworkSignatureServiceImpl service;
    public final SignDataCallBack callBack;

    public VerifySignAsyncNetCallBack(NetworkSignatureServiceImpl signatureNetLogicServiceImpl, SignDataCallBack signDataCallBack) {
        this.service = signatureNetLogicServiceImpl;
        this.callBack = signDataCallBack;
    }

    @Override // com.renlelio.mkey.sof.interfaces.SignDataCallBack
    public void signDataCallBack(SignResultVo signResultVo) {
        NetworkSignatureServiceImpl signatureNetLogicServiceImpl = this.service;
        // The caller receives what handleSignResult returns for the held service, not the raw
        // verification result.
        this.callBack.signDataCallBack(NetworkSignatureServiceImpl.handleSignResult(signatureNetLogicServiceImpl, signResultVo));
    }
}
