/*
 * Turns the outcome of a PIN check into a call to the service's shared CSR PIN handler, passing on
 * the values captured at construction together with the PIN result.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.GenEnterpriseCSRCallBack;
import com.renlelio.mkey.sof.interfaces.GenUserCSRCallBack;

/**
 * 校验PIN口令回调函数
 *
 */
public class GenCsrAsyncPinCallBack implements CheckPinResultCallBack {

    public final CertOperLogicServiceImpl service;

    /**
     * Passed through untouched; how it affects CSR generation is decided by handleGenCsrPinResult.
     */
    public final boolean isDouble;

    public final String pinType;

    public final String containerName;

    /**
     * Both CSR callbacks are forwarded as given, and choosing between them is left to
     * handleGenCsrPinResult.
     */
    public final GenUserCSRCallBack userCsrCallBack;

    public final GenEnterpriseCSRCallBack enterpriseCsrCallBack;

    public GenCsrAsyncPinCallBack(CertOperLogicServiceImpl service, boolean isDouble, String pinType,
                                       String containerName, GenUserCSRCallBack userCsrCallBack,
                                       GenEnterpriseCSRCallBack enterpriseCsrCallBack) {
        this.service = service;
        this.isDouble = isDouble;
        this.pinType = pinType;
        this.containerName = containerName;
        this.userCsrCallBack = userCsrCallBack;
        this.enterpriseCsrCallBack = enterpriseCsrCallBack;
    }

    /**
     * 验证PIN回调函数
     *
     * @param context     Android上下文对象
     * @param pinResultVo 校验PIN结果对象
     */
    @Override
    public void checkPinResultCallBack(Context context, PinResultVo pinResultVo) {
        // The Context argument is not used; only the captured fields and pinResultVo reach the
        // handler, whether the check succeeded or not.
        CertOperLogicServiceImpl.handleGenCsrPinResult(this.service, this.isDouble, this.pinType,
                this.containerName, pinResultVo, this.userCsrCallBack,
                this.enterpriseCsrCallBack);
    }
}
