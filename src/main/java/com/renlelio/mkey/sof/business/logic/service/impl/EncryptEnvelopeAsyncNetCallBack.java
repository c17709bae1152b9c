/*
 * Wraps the caller's DisEnvDataCallBack for PKCS7NetLogicServiceImpl, so each envelope result it
 * receives goes straight to that callback.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.entity.DisEnvResultVo;
import com.renlelio.mkey.sof.interfaces.DisEnvDataCallBack;

/**
 * Passes the envelope result to the caller's callback unchanged. Nothing here inspects or alters
 * it.
 */
public class EncryptEnvelopeAsyncNetCallBack implements DisEnvDataCallBack {
    public final PKCS7NetLogicServiceImpl outerService;
    public final DisEnvDataCallBack disEnvCallBack;

    public EncryptEnvelopeAsyncNetCallBack(PKCS7NetLogicServiceImpl outerService, DisEnvDataCallBack disEnvDataCallBack) {
        this.outerService = outerService;
        this.disEnvCallBack = disEnvDataCallBack;
    }

    @Override
    public void disEnvDataCallBack(DisEnvResultVo disEnvResult) {
        // disEnvCallBack is called without a null check, so a null callback given to the
        // constructor throws NullPointerException here.
        this.disEnvCallBack.disEnvDataCallBack(disEnvResult);
    }
}
