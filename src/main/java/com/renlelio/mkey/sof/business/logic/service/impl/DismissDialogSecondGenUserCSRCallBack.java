/*
 * Dismisses the service's progress dialog and then hands the user CSR result, unchanged, to the
 * wrapped callback, in the same way as DismissDialogFirstGenUserCSRCallBack.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.entity.GenCSRResultVo;
import com.renlelio.mkey.sof.interfaces.GenUserCSRCallBack;

/**
 * 用户证书请求回调函数
 *
 */
public class DismissDialogSecondGenUserCSRCallBack implements GenUserCSRCallBack {

    public final CertOperLogicServiceImpl service;

    public final GenUserCSRCallBack userCsrCallBack;

    public DismissDialogSecondGenUserCSRCallBack(CertOperLogicServiceImpl service, GenUserCSRCallBack userCsrCallBack) {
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
        // The wrapped callback must be non-null, since it is called without a check.
        this.userCsrCallBack.genUserCSRCallBack(genCsrResultVo);
    }
}
