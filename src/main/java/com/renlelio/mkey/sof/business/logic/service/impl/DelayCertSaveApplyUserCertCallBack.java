/*
 * Finishes the delay flow once applyDoubleCert reports whether the new certificates were stored.
 * It reaches the service only through its DelayCertNetResultCallBack parent, reading the decoded
 * certificate bytes and certificate number stored there. It ends by passing the same resultVo,
 * rewritten, to the parent's DelayCertCallBack. Any non-SAR_OK result is replaced by
 * SAR_CERT_DELAY_FAILED, the DELAY_CERT record is checked and a user log with status 2 is added.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

/**
 * 内部保存证书结果回调
 */
public class DelayCertSaveApplyUserCertCallBack implements ApplyUserCertCallBack {
    /**
     * This is the network-result handler that created this object, and it gives access to the
     * service and to the caller's delay callback.
     */
    public final  DelayCertNetResultCallBack parent;

    /**
     * Constructor
     */
    public DelayCertSaveApplyUserCertCallBack(DelayCertNetResultCallBack parent) {
        this.parent = parent;
    }

    @Override
    public void applyUserCertCallBack(ApplyCertResultVo resultVo) {
        Logger.error("----内部保存证书---->>", "结果：" + resultVo.getResultCode());
        boolean saved;
        // On success the certificate bytes held by the service are Base64-encoded into the result.
        // Then the certificate record (with the number DelayCertNetResultCallBack set) and the SUCESS flag are saved.
        // Neither save changes the result code, and only the flag result is logged.
        if(ResultCodeConstant.SAR_OK.getResultCode() == resultVo.getResultCode()) {
            resultVo.setEncCert(Base64Utils.encode(CertOperLogicServiceImpl.getEncCertBytes(this.parent.service)));
            resultVo.setSignCert(Base64Utils.encode(CertOperLogicServiceImpl.getSignCertBytes(this.parent.service)));
            resultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
            resultVo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
            // checkRecord is keyed by the app name, while the flag check below uses the app id; 1
            // and an empty string are passed as fixed values.
            CertOperLogicServiceImpl.getDbService(this.parent.service).checkRecord(CertOperLogicServiceImpl.getAppName(this.parent.service), CertOperLogicServiceImpl.getContainerName(this.parent.service), CertOperLogicServiceImpl.getCertNo(this.parent.service), 1, "");
            saved = CertOperLogicServiceImpl.getDbService(this.parent.service).existsRecord(CertOperLogicServiceImpl.getAppId(this.parent.service), CertOperLogicServiceImpl.getContainerName(this.parent.service), ParamConstant.SUCESS);
            Logger.error("---保存标识---->>", "结果" + saved);
            Logger.error("----内部保存证书---->>", "1");
        } else {
            Logger.error("----内部保存证书---->>", "2");
            // Every other code, SAR_CERT_NOT_EXIST included, is reported as a delay failure;
            // unlike DelayCertRetryApplyUserCertCallBack, this class does not retry.
            resultVo.setResultCode(ResultCodeConstant.SAR_CERT_DELAY_FAILED.getResultCode());
            String resultDesc = ResultCodeConstant.SAR_CERT_DELAY_FAILED.getResultDesc();
            resultVo.setResultDesc(resultDesc);
            saved = CertOperLogicServiceImpl.getDbService(this.parent.service).existsRecord(CertOperLogicServiceImpl.getAppId(this.parent.service), CertOperLogicServiceImpl.getContainerName(this.parent.service), ParamConstant.DELAY_CERT);
            Logger.error("---保存标识---->>", "结果" + saved);
            // The log carries the delay-failed code and description, not the code that
            // applyDoubleCert returned.
            UserLogUtils.addUserLog(CertOperLogicServiceImpl.getAppId(this.parent.service), CertOperLogicServiceImpl.getUserName(this.parent.service), CertOperLogicServiceImpl.getBusinessType(this.parent.service), CertOperLogicServiceImpl.getOperation(this.parent.service), 2, ResultCodeConstant.SAR_CERT_DELAY_FAILED.getResultCode() + "", resultDesc);
        }

        Logger.error("----内部保存证书---->>", "3");
        this.parent.callBack.delayCertCallBack(resultVo);
    }
}
