/*
 * Dismisses the service's progress dialog, then forwards the enterprise CSR result unchanged to
 * the wrapped callback; the body matches DismissDialogFirstGenEnterpriseCSRCallBack.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.entity.GenCSRResultVo;
import com.renlelio.mkey.sof.interfaces.GenEnterpriseCSRCallBack;

/**
 * 企业证书请求回调函数
 *
 */
public class DismissDialogSecondGenEnterpriseCSRCallBack implements GenEnterpriseCSRCallBack {

    public final CertOperLogicServiceImpl service;

    public final GenEnterpriseCSRCallBack enterpriseCsrCallBack;

    public DismissDialogSecondGenEnterpriseCSRCallBack(CertOperLogicServiceImpl service, GenEnterpriseCSRCallBack enterpriseCsrCallBack) {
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
        // Runs after the dismiss call, so the wrapped callback sees the dialog already closed; it
        // is not null-checked.
        this.enterpriseCsrCallBack.genEnterpriseCSRCallBack(genCsrResultVo);
    }
}
