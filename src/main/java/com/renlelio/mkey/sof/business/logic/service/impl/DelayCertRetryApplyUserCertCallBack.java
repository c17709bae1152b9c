/*
 * Receives the result of a certificate save inside the delay flow. A SAR_CERT_NOT_EXIST result
 * calls retryDelayCert again with the same certType, randomCommand and callback. Any other result
 * goes to the caller's DelayCertCallBack unchanged, after the SUCESS record is checked when the
 * code is SAR_OK.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.DelayCertCallBack;
import com.renlelio.mkey.sof.utils.Logger;

/**
 * 证书不存在时重新走延期流程，否则回调延期结果
 */
public class DelayCertRetryApplyUserCertCallBack implements ApplyUserCertCallBack {
    public final  CertOperLogicServiceImpl service;
    public final  int certType;
    public final  String randomCommand;
    public final  DelayCertCallBack callBack;

    /**
     * Constructor
     */
    public DelayCertRetryApplyUserCertCallBack(CertOperLogicServiceImpl service, int certType, String randomCommand, DelayCertCallBack callBack) {
        this.service = service;
        this.certType = certType;
        this.randomCommand = randomCommand;
        this.callBack = callBack;
    }

    /**
     * @param resultVo 申请证书结果
     */
    @Override
    public void applyUserCertCallBack(ApplyCertResultVo resultVo) {
        if(resultVo.getResultCode() == ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode()) {
            // The callback is not notified on this path; it is handed on to retryDelayCert
            // instead.
            CertOperLogicServiceImpl.retryDelayCert(this.service, this.certType, this.randomCommand, this.callBack);
        } else {
            if(resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                // The existsRecord result is only logged, and the resultVo passed on below is not
                // modified.
                boolean saved = CertOperLogicServiceImpl.getDbService(this.service).existsRecord(CertOperLogicServiceImpl.getAppId(this.service), CertOperLogicServiceImpl.getContainerName(this.service), ParamConstant.SUCESS);
                Logger.error("---保存标识---->>", "结果" + saved);
            }

            this.callBack.delayCertCallBack(resultVo);
        }

    }
}
