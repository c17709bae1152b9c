/*
 * Runs a two-stage private-key decryption of the service's cipher bytes and reports back through
 * one-element arrays, since run() has no return value. The first device call is given data, and
 * after it returns SAR_OK that buffer is Base64-encoded and sent to the network layer with the
 * container's thresholdNo. The Base64 answer is decoded and fed to a second device call that takes
 * the same data buffer. resultCode[0] and resultMessage[0] are written only when the partial step
 * fails or the final step runs; a failed network call or a caught exception leaves both slots as
 * the creator set them.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.business.api.LocalStorage;
import com.renlelio.mkey.sof.business.api.NetworkOperations;
import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.SecureResultConstant;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkey.sof.utils.Logger;

public class ThresholdDecryptTask implements Runnable{
    public final AsymmetricLocalLogicServiceImpl service;

    public ThresholdDecryptTask(AsymmetricLocalLogicServiceImpl service, String keyId, byte[] data, Integer sessionNo, int[] resultCode, String[] resultMessage) {
        this.service = service;
        this.keyId = keyId;
        this.data = data;
        this.sessionNo = sessionNo;
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
    }


    public final String keyId;

    public final byte[] data;

    /**
     * Passed unchanged to both device calls and as the second argument of Base64Utils.encode.
     */
    public final Integer sessionNo;

    /**
     * Caller-owned one-slot array that receives the code of whichever device step decides the
     * outcome.
     */
    public final int[] resultCode;

    /**
     * Caller-owned one-slot array for the message that matches resultCode[0].
     */
    public final String[] resultMessage;

    @Override
    public void run() {
        int partialResult;
        byte[] decode;
        try {
            // 门限解密：本地先做部分解密，再把T1发给服务端，用返回的T2完成解密
            partialResult = AsymmetricLocalLogicServiceImpl.getSecureCipher(this.service).deviceConvert(Long.valueOf(this.service.keyId), this.keyId, AsymmetricLocalLogicServiceImpl.getCipherBytes(this.service), AsymmetricLocalLogicServiceImpl.getCipherBytes(this.service).length, this.data, this.sessionNo);
            Logger.error("---------部分解密数据结果------->", "...." + partialResult);
            if (partialResult == SecureResultConstant.SAR_OK.getResultCode()) {
                LocalStorage pinDao = AsymmetricLocalLogicServiceImpl.getPinDao(this.service);
                AsymmetricLocalLogicServiceImpl asymmetricLocalLogicServiceImpl = this.service;
                // The threshold identifier comes from the container stored for this service's
                // appCode and userCode.
                String thresholdNo = pinDao.findContainer(asymmetricLocalLogicServiceImpl.appCode, asymmetricLocalLogicServiceImpl.userCode).getThresholdNo();
                String encode = Base64Utils.encode(this.data, this.sessionNo.intValue());
                Logger.error("---------私钥解密------->", "---门限算法唯一标识thresholdNo--->>>" + thresholdNo);
                Logger.error("---------T1------->", "...." + encode);
                NetworkOperations certDao = AsymmetricLocalLogicServiceImpl.getCertDao(this.service);
                // The service's keyId is rendered as text for the network call's first argument,
                // while the task's own keyId goes in separately as the fifth.
                StringBuilder sb = new StringBuilder();
                sb.append(this.service.keyId);
                sb.append("");
                NetResultVo callNetwork = certDao.callNetwork(sb.toString(), asymmetricLocalLogicServiceImpl.appCode, AsymmetricLocalLogicServiceImpl.getCertData(asymmetricLocalLogicServiceImpl), encode, this.keyId, thresholdNo);
                // The success constant's code is the receiver of equals, so a null result code in
                // the response counts as failure rather than throwing.
                if (NetResultConstant.NET_SUCCESS.getResultCode().equals(callNetwork.getResultCode())) {
                    decode = null;
                    try {
                        String t2 = callNetwork.getT2();
                        decode = Base64Utils.decode(t2);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // "decrySuccess" is stored whatever the full threshold decrypt returns, so callers must
                    // check resultCode[0] rather than the message.
                    int finalResult = AsymmetricLocalLogicServiceImpl.getSecureCipher(this.service).deviceCall(Long.valueOf(this.service.keyId), this.keyId, AsymmetricLocalLogicServiceImpl.getCipherBytes(this.service), AsymmetricLocalLogicServiceImpl.getCipherBytes(this.service).length, decode, decode.length, this.data, this.sessionNo);
                    this.resultCode[0] = finalResult;
                    this.resultMessage[0] = "decrySuccess";
                    return;
                }
                // No result slot is written when the network step does not succeed.
                return;
            }
            // Only a partial step that returned something other than SAR_OK reaches here, and its
            // own code is recorded.
            this.resultCode[0] = partialResult;
            this.resultMessage[0] = "decryFail";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
