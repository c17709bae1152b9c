/*
 * Handles the network reply to a certificate delay request and writes the outcome into the shared
 * state of CertOperLogicServiceImpl. On failure, the reply is converted to a ResultVo and copied
 * into the service's delay result and result strings. The DELAY_CERT record is then checked, the
 * caller's DelayCertCallBack is notified and a user log with status 2 is added. On success, the
 * decoded sign and encryption certificates and the certificate number are stored on the service.
 * applyDoubleCert then saves them, and DelayCertSaveApplyUserCertCallBack finishes the flow and
 * reports to the same caller.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ProcessCode;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.DelayCertCallBack;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

/**
 * 延期证书网络请求结果：成功时保存下发的证书，失败时回调并上传日志
 */
public class DelayCertNetResultCallBack implements NetResultCallBack {
    public final  CertOperLogicServiceImpl service;
    /**
     * This is the caller's callback; it is notified here on failure and by
     * DelayCertSaveApplyUserCertCallBack on the success path.
     */
    public final  DelayCertCallBack callBack;

    /**
     * Constructor
     */
    public DelayCertNetResultCallBack(CertOperLogicServiceImpl service, DelayCertCallBack callBack) {
        this.service = service;
        this.callBack = callBack;
    }

    /**
     * @param netResult 失败结果
     * */
    @Override
    public void getFailureResult(NetResultVo netResult) {
        ResultVo resultVo = NetResultConstant.transferSOFResultVo(netResult);
        CertOperLogicServiceImpl.getDelayResult(this.service).setResultCode(resultVo.getResultCode());
        CertOperLogicServiceImpl.getDelayResult(this.service).setResultDesc(resultVo.getResultDesc());
        // The code and description are also stored as strings on the service, because addUserLog
        // below reads them back through the service getters.
        CertOperLogicServiceImpl.setResultCodeStr(this.service, resultVo.getResultCode() + "");
        CertOperLogicServiceImpl.setResultDescStr(this.service, resultVo.getResultDesc());
        // Only the boolean from existsRecord is used, for logging; it does not change the result
        // sent to the caller.
        boolean saved = CertOperLogicServiceImpl.getDbService(this.service).existsRecord(CertOperLogicServiceImpl.getAppId(this.service), CertOperLogicServiceImpl.getContainerName(this.service), ParamConstant.DELAY_CERT);
        Logger.error("---保存标识---->>", "结果" + saved);
        // The callback receives the service's shared delay result object, not the local resultVo,
        // and it is notified before the user log is added.
        this.callBack.delayCertCallBack(CertOperLogicServiceImpl.getDelayResult(this.service));
        Logger.error("--------上传日志------->>", "operation值" + CertOperLogicServiceImpl.getOperation(this.service));
        UserLogUtils.addUserLog(CertOperLogicServiceImpl.getAppId(this.service), CertOperLogicServiceImpl.getUserName(this.service), CertOperLogicServiceImpl.getBusinessType(this.service), CertOperLogicServiceImpl.getOperation(this.service), 2, CertOperLogicServiceImpl.getResultCodeStr(this.service), CertOperLogicServiceImpl.getResultDescStr(this.service));
    }

    /**
     * @param netResult 成功结果
     * */
    @Override
    public void getSuccessResult(NetResultVo netResult) {
        try {
            // If decoding fails, the stack trace is printed and the sign certificate bytes on the
            // service keep their earlier value.
            CertOperLogicServiceImpl.setSignCertBytes(this.service, Base64Utils.decode(netResult.getSignCert()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] encCert;
        try {
            // The same applies to the encryption certificate: it is stored on the service only if
            // decoding succeeds.
            encCert = Base64Utils.decode(netResult.getEncCert());
            CertOperLogicServiceImpl.setEncCertBytes(this.service, encCert);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A certificate number that is not a decimal fitting in a long leaves certNo as it was.
        try {
            CertOperLogicServiceImpl.setCertNo(this.service, Long.parseLong(netResult.getCertNo()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int okCode = ResultCodeConstant.SAR_OK.getResultCode();
        // ProcessCode is given the SAR_OK code before the save through applyDoubleCert starts.
        ProcessCode.resultCode(okCode);
        // The kind string follows isDoubleCert. The result of applyDoubleCert arrives in
        // DelayCertSaveApplyUserCertCallBack.
        String certKind = CertOperLogicServiceImpl.isDoubleCert(this.service)?"doubleCert":"signleCert";
        // The first two arguments are empty strings, and the certificate bytes are read back from
        // the service, so they are whatever the decodes above left there.
        CertOperLogicServiceImpl.applyDoubleCert(this.service, "", "", certKind, CertOperLogicServiceImpl.getSignCertBytes(this.service), CertOperLogicServiceImpl.getEncCertBytes(this.service), new DelayCertSaveApplyUserCertCallBack(this));
    }
}
