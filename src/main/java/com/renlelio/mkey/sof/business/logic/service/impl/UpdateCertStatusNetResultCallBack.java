/*
 * Handles the server reply to a certificate status change. A failure reply is translated into a
 * fresh ResultVo and passed on, while a success reply reports SAR_OK through the caller's
 * resultVo. When opCode is 10, the success path first makes a device call with the app handle and
 * container name. Only a zero device result leads to the database record update; a non-zero result
 * is reported with its own code instead. Each path invokes the callback first and then writes a
 * user log entry, with status 2 on failure and 1 on success.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertStatusCallBack;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class UpdateCertStatusNetResultCallBack implements NetResultCallBack {
    public final CertOperLogicServiceImpl service;
    public final UpdateCertStatusCallBack callBack;
    /**
     * Only 10 triggers the device call and database update; any other value goes straight to
     * SAR_OK.
     */
    public final int opCode;
    /**
     * Filled and reported on success paths; failures report a ResultVo built from the network
     * reply instead.
     */
    public final ResultVo resultVo;

    public UpdateCertStatusNetResultCallBack(CertOperLogicServiceImpl service, UpdateCertStatusCallBack callBack, int opCode, ResultVo resultVo) {
        this.service = service;
        this.callBack = callBack;
        this.opCode = opCode;
        this.resultVo = resultVo;
    }

    @Override
    public void getFailureResult(NetResultVo netResultVo) {
        ResultVo resultVo = NetResultConstant.transferSOFResultVo(netResultVo);
        // The code is stored as a decimal string on the service, and the description alongside it.
        // Both are read back below for the log entry.
        CertOperLogicServiceImpl.setResultCodeStr(this.service, String.valueOf(resultVo.getResultCode()));
        CertOperLogicServiceImpl.setResultDescStr(this.service, resultVo.getResultDesc());
        this.callBack.updateCertStatusCallBack(resultVo);
        UserLogUtils.addUserLog(CertOperLogicServiceImpl.getAppName(this.service),
                CertOperLogicServiceImpl.getContainerName(this.service),
                CertOperLogicServiceImpl.getOperationName(this.service),
                CertOperLogicServiceImpl.getOperationType(this.service), 2,
                CertOperLogicServiceImpl.getResultCodeStr(this.service),
                CertOperLogicServiceImpl.getResultDescStr(this.service));
    }

    @Override
    public void getSuccessResult( NetResultVo netResultVo) {
        // Operation 10 also removes the container and its database record
        int deviceResult = this.opCode == 10 ? CertOperLogicServiceImpl.getCryptoDispatcher(this.service).deviceCall(CertOperLogicServiceImpl.getAppHandle(this.service), CertOperLogicServiceImpl.getContainerName(this.service)) : 0;
        if (this.opCode == 10 && deviceResult == 0) {
            // The return value of updateRecord is only logged, so it never changes the SAR_OK
            // reported next.
            Logger.error("-----删除数据库结果----->>", "..." +
                    CertOperLogicServiceImpl.getDbService(this.service).updateRecord(
                            CertOperLogicServiceImpl.getAppName(this.service),
                            CertOperLogicServiceImpl.getContainerName(this.service)));
            this.resultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
            this.resultVo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
            // After this callback the opCode 10 block below still runs, finds deviceResult 0 and
            // writes the success log.
            this.callBack.updateCertStatusCallBack(this.resultVo);
        }
        if (this.opCode == 10) {
            if (deviceResult != 0) {
                // The device status becomes the result code: for example, 26 is reported as 26 and
                // logged as "1a" with status 2.
                this.resultVo.setResultCode(deviceResult);
                this.resultVo.setResultDesc("delete container failed");
                this.callBack.updateCertStatusCallBack(this.resultVo);
                UserLogUtils.addUserLog(CertOperLogicServiceImpl.getAppName(this.service),
                        CertOperLogicServiceImpl.getContainerName(this.service),
                        CertOperLogicServiceImpl.getOperationName(this.service),
                        CertOperLogicServiceImpl.getOperationType(this.service), 2,
                        Integer.toString(deviceResult, 16),
                        this.resultVo.getResultDesc());
                return;
            }
            UserLogUtils.addUserLog(CertOperLogicServiceImpl.getAppName(this.service),
                    CertOperLogicServiceImpl.getContainerName(this.service),
                    CertOperLogicServiceImpl.getOperationName(this.service),
                    CertOperLogicServiceImpl.getOperationType(this.service), 1,
                    Integer.toString(ResultCodeConstant.SAR_OK.getResultCode(), 16),
                    ResultCodeConstant.SAR_OK.getResultDesc());
            return;
        }
        // Reached only when opCode is not 10.
        this.resultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
        this.resultVo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
        this.callBack.updateCertStatusCallBack(this.resultVo);
        UserLogUtils.addUserLog(CertOperLogicServiceImpl.getAppName(this.service),
                CertOperLogicServiceImpl.getContainerName(this.service),
                CertOperLogicServiceImpl.getOperationName(this.service),
                CertOperLogicServiceImpl.getOperationType(this.service), 1,
                Integer.toString(ResultCodeConstant.SAR_OK.getResultCode(), 16),
                ResultCodeConstant.SAR_OK.getResultDesc());
    }
}
