/*
 * Runs one round of threshold signing as a Runnable. It splits the device-produced buffer into a
 * Base64 partial signature and a digest, looks up the container's threshold number, and sends
 * these with the sign parameters and the entered PIN through the network operations. It then
 * decodes the returned s2, s3 and r values and passes them to the crypto engine's device call to
 * form the full signature. The outcome goes to the service through setThresholdSignResult, or
 * through finishSignature for sign types other than 1 and 2. Each failure path stores a null
 * result instead.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.business.api.LocalStorage;
import com.renlelio.mkey.sof.business.provider.impl.ServiceProviderImpl;
import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.SignResultVo;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlatix.ykbaselibsdk.utils.LogUtils;

import java.util.Arrays;

public class ThresholdSignTask implements Runnable {
   public final SignatureLocalLogicServiceImpl service;
   public final byte[] signData;
   public final String signResult2;

   public ThresholdSignTask(SignatureLocalLogicServiceImpl service, byte[] signData, String signResult2) {
      this.service = service;
      this.signData = signData;
      this.signResult2 = signResult2;
   }

   @Override
   public void run() {
      // the first 64 bytes hold the partial signature, the next 32 bytes the digest
      String partSign = Base64Utils.encode(this.signData, 0, 64);
      LogUtils.d("---门限签名---->>>", "---门限生成部分签名值---->>" + partSign);
      // Takes bytes 64 to 95, so signData must hold at least 96 bytes; a 96-byte buffer gives a
      // 64-byte partial signature and a 32-byte digest.
      String digest = Base64Utils.encode(this.signData, 64, 32);
      LogUtils.d("---门限签名---->>>", "---门限生成摘要值---->>" + digest);
      LocalStorage localStorage = SignatureLocalLogicServiceImpl.getLocalStorage(this.service);
      String containerName = this.service.containerName;
      // The container lookup result is used directly, so if findContainer returns null, this line
      // throws inside run.
      String thresholdNo = localStorage.findContainer(containerName, this.service.userName).getThresholdNo();
      LogUtils.d("---门限签名---->>>", "---门限唯一标识---->>" + thresholdNo);
      NetResultVo netResult = ServiceProviderImpl.getInstance().getNetworkOperations().callNetwork(this.service.userName, this.service.containerName, SignatureLocalLogicServiceImpl.getSignParam(this.service), partSign, digest, SignatureLocalLogicServiceImpl.getPinResult(this.service).getSetPin(), thresholdNo);
      // The comparison is called on the constant's code, so a null result code from the network
      // counts as failure and does not throw.
      if (NetResultConstant.NET_SUCCESS.getResultCode().equals(netResult.getResultCode())) {
         String s2 = netResult.getS2();
         String s3 = netResult.getS3();
         String r = netResult.getR();

         // Exceptions from decoding, logging or the device call all reach the catch block, which
         // stores a null result and closes the session handle.
         try {
            byte[] s2Bytes = Base64Utils.decode(s2);
            byte[] s3Bytes = Base64Utils.decode(s3);
            byte[] rBytes = Base64Utils.decode(r);
            LogUtils.d("---门限签名---->>>", "---后台返回s2---->>" + s2);
            LogUtils.d("---门限签名---->>>", "---解码后的s2字节数组---->>" + Arrays.toString(s2Bytes));
            LogUtils.d("---门限签名---->>>", "---解码后的s2编码---->>" + Base64Utils.encode(s2Bytes));
            LogUtils.d("---门限签名---->>>", "---后台返回s3---->>" + s3);
            LogUtils.d("---门限签名---->>>", "---解码后的s3字节数组---->>" + Arrays.toString(s3Bytes));
            LogUtils.d("---门限签名---->>>", "---解码后的s3编码---->>" + Base64Utils.encode(s3Bytes));
            LogUtils.d("---门限签名---->>>", "---后台返回r---->>" + r);
            LogUtils.d("---门限签名---->>>", "---解码后的r字节数组---->>" + Arrays.toString(rBytes));
            LogUtils.d("---门限签名---->>>", "---解码后的r编码---->>" + Base64Utils.encode(rBytes));
            // The signature is later copied using signLength, so a length of 312 takes the first
            // 312 of the 400 buffer bytes.
            byte[] signBuffer = new byte[400];
            Integer signLength = new Integer(312);
            // Uses the service's key handle and the PIN held on the service's PIN result, so both
            // must be set before this task runs.
            int result = SignatureLocalLogicServiceImpl.getCryptoEngine(this.service).deviceCall(SignatureLocalLogicServiceImpl.getKeyHandle(this.service), SignatureLocalLogicServiceImpl.getPinResult(this.service).getSetPin(), s2Bytes, s2Bytes.length, s3Bytes, s3Bytes.length, rBytes, rBytes.length, signBuffer, signLength);
            LogUtils.d("---门限签名---->>>", "---门限生成全部签名值结果---->>" + result);
            // Zero from the combining device call means success. signType then picks the format: 1 builds a
            // P1 result, 2 builds a P7 result with signResult2, and any other value goes to
            // finishSignature.
            if (result == 0) {
               byte[] signature = new byte[signLength];
               System.arraycopy(signBuffer, 0, signature, 0, signLength);
               if (SignatureLocalLogicServiceImpl.getSignType(this.service) == 1) {
                  SignatureLocalLogicServiceImpl.setThresholdSignResult(this.service, this.service.buildP1Result(result, signature));
                  return;
               }

               if (SignatureLocalLogicServiceImpl.getSignType(this.service) == 2) {
                  SignatureLocalLogicServiceImpl.setThresholdSignResult(this.service, this.service.buildP7Result(result, signature, signLength, this.signResult2));
                  return;
               }

               this.service.finishSignature(result, signature, this.signResult2);
               return;
            }

            // A non-zero device result stores a null result and closes the session handle; no
            // exception is involved in this path.
            SignatureLocalLogicServiceImpl.setThresholdSignResult(this.service, (SignResultVo) null);
            SignatureLocalLogicServiceImpl.getCryptoEngine(this.service).closeHandle(SignatureLocalLogicServiceImpl.getSessionHandle(this.service));
         } catch (Exception e) {
            SignatureLocalLogicServiceImpl.setThresholdSignResult(this.service, (SignResultVo) null);
            SignatureLocalLogicServiceImpl.getCryptoEngine(this.service).closeHandle(SignatureLocalLogicServiceImpl.getSessionHandle(this.service));
            return;
         }

      } else {
         // If the network call fails, the task stores a null result without decoding anything or
         // calling the device.
         SignatureLocalLogicServiceImpl.setThresholdSignResult(this.service, (SignResultVo) null);
      }
   }
}
