/*
 * Wraps a user CSR callback so that the service's progress dialog is closed first and the
 * unchanged result is then passed on.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.entity.GenCSRResultVo;
import com.renlelio.mkey.sof.interfaces.GenUserCSRCallBack;

/**
 * 用户证书请求回调函数
 *
 */
public class DismissDialogFirstGenUserCSRCallBack implements GenUserCSRCallBack {

    public final CertOperLogicServiceImpl service;

    public final GenUserCSRCallBack userCsrCallBack;

    public DismissDialogFirstGenUserCSRCallBack(CertOperLogicServiceImpl service, GenUserCSRCallBack userCsrCallBack) {
        this.service = service;
        this.userCsrCallBack = userCsrCallBack;
    }

    /**
     * 生成证书请求回调函数
     *
     * @param genCsrResultVo 生成证书请求返回对象信息
     */
    @Override
    public void genUserCSRCallBack(GenCSRResultVo genCsrResultVo) {
        CertOperLogicServiceImpl.dismissProcessDialog(CertOperLogicServiceImpl.getContext(this.service));
        // The wrapped callback is not null-checked and must be supplied; any exception it throws
        // propagates after the dialog has been dismissed.
        this.userCsrCallBack.genUserCSRCallBack(genCsrResultVo);
    }
}
