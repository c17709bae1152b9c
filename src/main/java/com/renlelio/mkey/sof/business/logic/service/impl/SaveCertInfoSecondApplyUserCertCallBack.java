/*
 * Records a newly applied certificate before reporting to the wrapped ApplyUserCertCallBack, with
 * the same steps as SaveCertInfoFirstApplyUserCertCallBack. On SAR_OK, it looks up the application
 * number by app id and saves a container record keyed by the app name. If that save succeeds, the
 * session key, IV and application number are placed in the result. Any other outcome is rewritten
 * to SAR_CERT_APPLY_FAILED before the wrapped callback is called.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.utils.Logger;

/**
 * 申请证书成功后保存证书信息并回填结果
 */
public class SaveCertInfoSecondApplyUserCertCallBack implements ApplyUserCertCallBack {
    public final  CertOperLogicServiceImpl service;
    public final  String sessionKeyStr;
    public final  String ivStr;
    public final  ApplyUserCertCallBack callBack;

    /**
     * Constructor
     */
    public SaveCertInfoSecondApplyUserCertCallBack(CertOperLogicServiceImpl service, String sessionKeyStr, String ivStr, ApplyUserCertCallBack callBack) {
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
            // The record is saved with certificate number -1L and a fixed 1 and empty string; a
            // false return turns the whole result into a failure.
            boolean saved = CertOperLogicServiceImpl.getDbService(this.service).checkRecord(CertOperLogicServiceImpl.getAppName(this.service), CertOperLogicServiceImpl.getContainerName(this.service), -1L, 1, "");
            if(saved) {
                // The session key string goes into encCert and the IV string into signCert, so
                // callers read them from those fields.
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
            // The original failure code is overwritten, so it does not reach the wrapped callback.
            resultVo.setResultCode(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode());
            resultVo.setResultDesc(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
        }

        this.callBack.applyUserCertCallBack(resultVo);
    }
}
