/*
 * Keeps the state needed to resume CSR generation after a PIN check, and hands the PIN result
 * together with that state to handleGenCsrPinResult on the owning service. Every field is final
 * and set once in the constructor, so one instance carries the settings for one container's PIN
 * check.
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
public class GenCsrPinCallBack implements CheckPinResultCallBack {

    public final CertOperLogicServiceImpl service;

    /**
     * Passed unchanged to handleGenCsrPinResult. This class never branches on it.
     */
    public final boolean isDouble;

    public final String pinType;

    public final String containerName;

    /**
     * Both CSR callbacks are forwarded together, whether or not either is null, and no choice
     * between them is made here.
     */
    public final GenUserCSRCallBack userCsrCallBack;

    public final GenEnterpriseCSRCallBack enterpriseCsrCallBack;

    /**
     * The constructor checks nothing, so null arguments reach handleGenCsrPinResult as given.
     */
    public GenCsrPinCallBack(CertOperLogicServiceImpl service, boolean isDouble, String pinType,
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
        // Same hand-off as GenCsrAsyncPinCallBack. The PIN result, including a failed check,
        // goes straight to handleGenCsrPinResult with the captured isDouble, pinType, container
        // name and both callbacks.
        CertOperLogicServiceImpl.handleGenCsrPinResult(this.service, this.isDouble, this.pinType,
                this.containerName, pinResultVo, this.userCsrCallBack,
                this.enterpriseCsrCallBack);
    }
}
