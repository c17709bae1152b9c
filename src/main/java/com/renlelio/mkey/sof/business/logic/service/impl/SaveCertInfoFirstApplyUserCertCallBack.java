/*
 * Wraps a caller's ApplyUserCertCallBack so that a newly applied certificate is recorded before
 * the result is reported. On SAR_OK, it reads the application number from the stored app info and
 * saves a record for the container. If the save succeeds, the result is filled with the session
 * key and IV strings and the application number. Any failure becomes SAR_CERT_APPLY_FAILED, and
 * the wrapped callback is called in every case.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.utils.Logger;

/**
 * 申请证书成功后保存证书信息并回填结果
 */
public class SaveCertInfoFirstApplyUserCertCallBack implements ApplyUserCertCallBack {
    public final  CertOperLogicServiceImpl service;
    public final  String sessionKeyStr;
    public final  String ivStr;
    public final  ApplyUserCertCallBack callBack;

    /**
     * Constructor
     */
    public SaveCertInfoFirstApplyUserCertCallBack(CertOperLogicServiceImpl service, String sessionKeyStr, String ivStr, ApplyUserCertCallBack callBack) {
        this.service = service;
        this.sessionKeyStr = sessionKeyStr;
        this.ivStr = ivStr;
        this.callBack = callBack;
    }

    /**
     * @param resultVo 申请证书结果
     */
    @Override
    public void applyUserCertCallBack(ApplyCertResultVo resultVo) {
        String applicationNo;
        if(resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            applicationNo = CertOperLogicServiceImpl.getDbService(this.service).findAppInfo(CertOperLogicServiceImpl.getAppId(this.service)).getApplicationNo();
            Logger.error("------获取数据库中的应用编号---->>", "应用编号" + applicationNo);
            // The certificate number is passed as -1L, and only a true return leads to the success
            // fields below.
            boolean saved = CertOperLogicServiceImpl.getDbService(this.service).checkRecord(CertOperLogicServiceImpl.getAppName(this.service), CertOperLogicServiceImpl.getContainerName(this.service), -1L, 1, "");
            if(saved) {
                // Here the encCert and signCert fields carry the session key and IV strings given
                // to the constructor, not certificate data.
                resultVo.setEncCert(this.sessionKeyStr);
                resultVo.setSignCert(this.ivStr);
                resultVo.setApplicationNo(applicationNo);
                resultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
                resultVo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
            } else {
                resultVo.setResultCode(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode());
                resultVo.setResultDesc(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
            }
        } else {
            // A non-OK code is not passed through, so the caller only ever sees
            // SAR_CERT_APPLY_FAILED for any failure.
            resultVo.setResultCode(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode());
            resultVo.setResultDesc(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
        }

        this.callBack.applyUserCertCallBack(resultVo);
    }
}
