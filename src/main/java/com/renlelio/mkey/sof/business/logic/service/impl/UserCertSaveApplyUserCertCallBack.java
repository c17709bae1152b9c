/*
 * Completes the user-certificate chain after applyDoubleCert reports the local save. On SAR_OK, it
 * attaches the server's certificate strings, resets the code to OK and runs a container record
 * check keyed by the startTime set from the server's cert number. Any other code becomes
 * SAR_CERT_DELAY_FAILED and is logged. The result then goes to the reply handler's user callback.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

/**
 * Finishes the local cert save started by UserCertReplyNetResultCallBack. encCert and signCert are
 * the Base64 strings received from the server, and they are handed back to the user as-is.
 */
public class  UserCertSaveApplyUserCertCallBack implements ApplyUserCertCallBack {
    /**
     * Provides the service for shared state and the user callback that receives the final result.
     */
    public final UserCertReplyNetResultCallBack outer;
    public final String encCert;
    public final String signCert;

    public UserCertSaveApplyUserCertCallBack(UserCertReplyNetResultCallBack outer, String encCert, String signCert) {
        this.outer = outer;
        this.encCert = encCert;
        this.signCert = signCert;
    }

    @Override
    public void applyUserCertCallBack(ApplyCertResultVo applyCertResultVo){
        Logger.error("----内部保存证书---->>","结果："+applyCertResultVo.getResultCode());
        // The record check runs after the result is already marked OK, and its return value does
        // not change the result here, unlike EncKeySaveApplyUserCertCallBack.
        if(ResultCodeConstant.SAR_OK.getResultCode() == applyCertResultVo.getResultCode()) {
            applyCertResultVo.setEncCert(encCert);
            applyCertResultVo.setSignCert(signCert);
            applyCertResultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
            applyCertResultVo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
            CertOperLogicServiceImpl.getContainerStore(outer.service).checkRecord(CertOperLogicServiceImpl.getContainerName(outer.service),
                    CertOperLogicServiceImpl.getUserId(outer.service),
                    CertOperLogicServiceImpl.getStartTime(outer.service),1, "");
            Logger.error("----内部保存证书---->>", "1");
        }else{
            Logger.error("----内部保存证书---->>", "2");
            // Every non-OK save code is reported as SAR_CERT_DELAY_FAILED, and the log records
            // that constant rather than the incoming code.
            applyCertResultVo.setResultCode(ResultCodeConstant.SAR_CERT_DELAY_FAILED.getResultCode());
            applyCertResultVo.setResultDesc(ResultCodeConstant.SAR_CERT_DELAY_FAILED.getResultDesc());

            UserLogUtils.addUserLog(CertOperLogicServiceImpl.getContainerName(outer.service),
                    CertOperLogicServiceImpl.getUserId(outer.service),
                    CertOperLogicServiceImpl.getCertApplyNo(outer.service),
                    CertOperLogicServiceImpl.getOperation(outer.service), 2,
                    ResultCodeConstant.SAR_CERT_DELAY_FAILED.getResultCode()+"",
                    ResultCodeConstant.SAR_CERT_DELAY_FAILED.getResultDesc());
        }
        Logger.error("----内部保存证书---->>", "3");
        // Both branches end here, so the user callback is invoked exactly once, after any log
        // entry for a failed save.
        outer.userCallback.applyUserCertCallBack(applyCertResultVo);
    }
}
