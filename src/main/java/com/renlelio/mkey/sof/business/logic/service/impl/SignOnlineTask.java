/*
 * Performs one online signing round trip as a Runnable. It calls the service's network client with
 * the app credentials and the service's user and service names, writes the outcome into a shared
 * SignResultVo, and adds a user log entry. The result is filled in place rather than returned, so
 * whoever schedules the task must read it only after run has finished.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.SignResultVo;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class SignOnlineTask implements Runnable {
    public final String appId;
    public final String appSecret;
    public final String certificate;
    /**
     * Output object shared with the scheduling code. run sets its code and description on every
     * path, and sets its sign data to the input or to null.
     */
    public final SignResultVo resultVo;
    public final String signData;
    public final NetworkSignatureServiceImpl service;

    public SignOnlineTask(NetworkSignatureServiceImpl signatureNetLogicServiceImpl, String str, String str2, String str3, SignResultVo signResultVo, String str4) {
        this.service = signatureNetLogicServiceImpl;
        this.appId = str;
        this.appSecret = str2;
        this.signData = str3;
        this.resultVo = signResultVo;
        this.certificate = str4;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Success is judged only by comparing the response's result code with NET_SUCCESS; no
        // other field of the response is read.
        NetResultVo callNetwork = NetworkSignatureServiceImpl.getNetClient(this.service).callNetwork(this.appId, this.appSecret, this.service.userName, this.signData, this.service.serviceName);
        if (callNetwork.getResultCode().equals(NetResultConstant.NET_SUCCESS.getResultCode())) {
            this.resultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
            this.resultVo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
            // The sign data stored is the string given to the constructor and sent to the network,
            // not anything taken from the response.
            this.resultVo.setSignData(this.signData);
            this.resultVo.setCert(this.certificate);
            // The service's sign state is cleared only when its pendingData equals
            // PIN_TYPE_WITHOUT_CACHE; otherwise that state is left as it was.
            if (this.service.pendingData.equals(ParamConstant.PIN_TYPE_WITHOUT_CACHE)) {
                this.service.clearSignState();
            }
            // In the two addUserLog calls, status 1 goes with the SAR_OK outcome and status 2 with
            // SAR_SIGNATURE_FAILED.
            UserLogUtils.addUserLog(this.service.containerName, this.service.userName, this.service.serviceName, this.service.operationCode, 1, ResultCodeConstant.SAR_OK.getResultCode() + "", ResultCodeConstant.SAR_OK.getResultDesc());
            Logger.error("---netResultVo.getResultCode()---->>", callNetwork.getResultCode() + "....");
            return;
        }
        this.resultVo.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
        this.resultVo.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
        // The failure path nulls the sign data but does not set the cert, so any cert value the
        // object already held stays in place.
        this.resultVo.setSignData(null);
        UserLogUtils.addUserLog(this.service.containerName, this.service.userName, this.service.serviceName, this.service.operationCode, 2, ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode() + "", ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
    }
}
