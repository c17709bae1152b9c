/*
 * Runs as a Runnable that does a two-step threshold decryption and reports back through shared
 * one-element arrays. First, the key operator's deviceConvert does a partial decryption in the
 * container with the service's PIN. On SAR_OK, the encrypted data is Base64-encoded as T1 and sent
 * with the container's threshold number through the network client. The T2 in the reply is decoded
 * and passed to deviceCall to finish decryption. The creator reads tempArrays[0] for the result
 * code and status[0] for the outcome once the task has run.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.SecureResultConstant;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkey.sof.utils.Logger;

/**
 * 门限解密：先本地部分解密，再由服务端返回T2后完成解密
 */
public class CertThresholdDecryptTask implements Runnable {
    public final  CertOperLogicServiceImpl service;
    public final  String containerName;
    public final  byte[] encryptedData;
    public final  Integer dataType;
    /**
     * These are output slots supplied by the creator. run writes only index 0 of each, so each
     * array needs at least one element.
     */
    public final  String[] status;
    public final  int[] tempArrays;

    /**
     * Constructor
     */
    public CertThresholdDecryptTask(CertOperLogicServiceImpl service, String containerName, byte[] encryptedData, Integer dataType, int[] tempArrays, String[] status) {
        this.service = service;
        this.containerName = containerName;
        this.encryptedData = encryptedData;
        this.dataType = dataType;
        this.tempArrays = tempArrays;
        this.status = status;
    }

    @Override
    public void run() {
        try {
            // The PIN is passed both as its default-charset bytes and as its String length, and
            // both are read from the service at call time.
            int partResult = CertOperLogicServiceImpl.getKeyOperator(this.service).deviceConvert(CertOperLogicServiceImpl.getContainerHandle(this.service), this.containerName, CertOperLogicServiceImpl.getPin(this.service).getBytes(), CertOperLogicServiceImpl.getPin(this.service).length(), this.encryptedData, this.dataType);
            Logger.error("调用门限部分解密方法", "结果为：" + partResult);
            if(partResult == SecureResultConstant.SAR_OK.getResultCode()) {
                String thresholdNo = CertOperLogicServiceImpl.getDbService(this.service).findContainer(CertOperLogicServiceImpl.getAppName(this.service), this.containerName).getThresholdNo();
                // T1 is encoded from encryptedData with dataType.intValue() as the second
                // argument, only after deviceConvert has been called with the same array.
                String t1 = Base64Utils.encodeWithLength(this.encryptedData, this.dataType.intValue());
                Logger.error("---------私钥解密------->", "---门限算法唯一标识thresholdNo--->>>" + thresholdNo);
                Logger.error("---------T1------->", "...." + t1);
                // The container handle is turned into a string by concatenation with an empty
                // string before it is sent.
                NetResultVo netResult = CertOperLogicServiceImpl.getApplyClient(this.service).callNetwork(CertOperLogicServiceImpl.getContainerHandle(this.service) + "", CertOperLogicServiceImpl.getAppId(this.service), CertOperLogicServiceImpl.getUserId(this.service), t1, this.containerName, thresholdNo);
                if(NetResultConstant.NET_SUCCESS.getResultCode().equals(netResult.getResultCode())) {
                    String t2 = netResult.getT2();
                    byte[] t2Bytes = null;

                    try {
                        t2Bytes = Base64Utils.decode(t2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    int decryptResult = CertOperLogicServiceImpl.getKeyOperator(this.service).deviceCall(CertOperLogicServiceImpl.getContainerHandle(this.service), this.containerName, CertOperLogicServiceImpl.getPin(this.service).getBytes(), CertOperLogicServiceImpl.getPin(this.service).length(), t2Bytes, t2Bytes.length, this.encryptedData, this.dataType);
                    // When the network call succeeds, the status becomes decrySuccess whatever
                    // deviceCall returns, so the actual outcome must be read from the code in
                    // tempArrays[0].
                    this.tempArrays[0] = decryptResult;
                    this.status[0] = "decrySuccess";
                }
            } else {
                // When the partial decryption fails, its own code is stored and no network request
                // is made.
                this.tempArrays[0] = partResult;
                this.status[0] = "decryFail";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
