package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.GenEnterpriseCSRCallBack;
import com.renlelio.mkey.sof.interfaces.GenUserCSRCallBack;
import com.renlelio.mkey.sof.interfaces.SetPinResultCallBack;

/**
 * 设置PIN口令回调函数
 *
 */
public class GenCsrSetPinCallBack implements SetPinResultCallBack {

    public final CertOperLogicServiceImpl service;

    public final boolean isDouble;

    public final String pinType;

    public final String containerName;

    public final GenUserCSRCallBack userCsrCallBack;

    public final GenEnterpriseCSRCallBack enterpriseCsrCallBack;

    public GenCsrSetPinCallBack(CertOperLogicServiceImpl service, boolean isDouble, String pinType,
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
     * 设置PIN口令回调函数
     *
     * @param context     Android上下文对象
     * @param pinResultVo 设置PIN口令结果对象
     */
    @Override
    public void setPinResultCallBack(Context context, PinResultVo pinResultVo) {
        // A set-PIN result goes to the same handler that GenCsrAsyncPinCallBack and GenCsrPinCallBack use
        // for checked PINs. The result is passed as received, failures included, so
        // handleGenCsrPinResult must deal with both outcomes.
        CertOperLogicServiceImpl.handleGenCsrPinResult(this.service, this.isDouble, this.pinType,
                this.containerName, pinResultVo, this.userCsrCallBack,
                this.enterpriseCsrCallBack);
    }
}
