/*
 * Wraps an enterprise CSR callback so that the service's progress dialog is dismissed before the
 * result, unchanged, reaches the wrapped callback.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.entity.GenCSRResultVo;
import com.renlelio.mkey.sof.interfaces.GenEnterpriseCSRCallBack;

/**
 * 企业证书请求回调函数
 *
 */
public class DismissDialogFirstGenEnterpriseCSRCallBack implements GenEnterpriseCSRCallBack {

    public final CertOperLogicServiceImpl service;

    public final GenEnterpriseCSRCallBack enterpriseCsrCallBack;

    public DismissDialogFirstGenEnterpriseCSRCallBack(CertOperLogicServiceImpl service,
                                       GenEnterpriseCSRCallBack enterpriseCsrCallBack) {
        this.service = service;
        this.enterpriseCsrCallBack = enterpriseCsrCallBack;
    }

    /**
     * 生成证书请求回调函数
     *
     * @param genCsrResultVo 生成证书请求返回对象信息
     */
    @Override
    public void genEnterpriseCSRCallBack(GenCSRResultVo genCsrResultVo) {
        CertOperLogicServiceImpl.dismissProcessDialog(CertOperLogicServiceImpl.getContext(this.service));
        // Called without a null check, so the wrapped callback must be non-null; dismissing first
        // means the dialog is gone before caller code runs.
        this.enterpriseCsrCallBack.genEnterpriseCSRCallBack(genCsrResultVo);
    }
}
