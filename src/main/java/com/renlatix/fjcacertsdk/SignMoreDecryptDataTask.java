/*
 * Decrypts Base64 ciphertext with a caller-supplied key and algorithm on a worker thread. It posts
 * exactly one message 6 to the SignMoreSDKInstance UI handler, carrying the EnDeCallBack so the
 * handler calls decryptDataCallBack. The key and the decrypted plaintext both pass through GBK.
 */
package com.renlatix.fjcacertsdk;

import android.os.Bundle;
import android.os.Message;

import com.renlatix.fjcacertsdk.utils.LogUtils;
import com.renlatix.itf.EnDeCallBack;
import com.renlatix.ktsdk.KTSDK;

import java.io.UnsupportedEncodingException;

/**
 * 描述：对字符串进行解密
 */
public final class SignMoreDecryptDataTask implements Runnable {

    public final SignMoreSDKInstance sdk;
    public final String key;
    public final int algorithm;
    public final EnDeCallBack callback;
    public final String cipherText;

    public SignMoreDecryptDataTask(SignMoreSDKInstance sdk, String key, int algorithm, EnDeCallBack callback, String cipherText) {
        this.sdk = sdk;
        this.key = key;
        this.algorithm = algorithm;
        this.callback = callback;
        this.cipherText = cipherText;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        try {
            // The key length is counted in GBK bytes, not characters: 16 ASCII characters give 16
            // bytes, and so do 8 Chinese characters. The key must not be null, because the
            // NullPointerException is not caught and no message would be sent.
            byte[] bytesKey = key.getBytes("GBK");
            LogUtils.d("decryptData", "密钥长度" + bytesKey.length);
            // 算法1025要求密钥为16字节
            if (algorithm == 1025 && bytesKey.length != 16) {
                bundle.putString("code", "0001");
                bundle.putString("info", "密钥必须为16字节");
                Message msg = SignMoreSDKInstance.getUiHandler(sdk).obtainMessage();
                msg.what = 6;
                msg.obj = callback;
                msg.setData(bundle);
                SignMoreSDKInstance.getUiHandler(sdk).sendMessage(msg);
                // Returning here keeps the callback from receiving a second message from the
                // common send below.
                return;
            }
            byte[] dataTmp = KTSDK.KTSDK_Base64Decode(cipherText);
            byte[] bytesData = KTSDK.KTSDK_DecryptData(algorithm, bytesKey, dataTmp);
            // A null or empty array counts as failure, and the message then carries KTSDK's last
            // error string after the failure prefix.
            if (null != bytesData && bytesData.length != 0) {
                bundle.putString("code", "0000");
                String data = new String(bytesData, "GBK");
                bundle.putString("info", data);
            } else {
                bundle.putString("code", "0001");
                String info = "解密数据失败：" + KTSDK.KTSDK_GetErrorString();
                bundle.putString("info", info);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            bundle.putString("code", "0001");
            bundle.putString("info", "转换编码错误");
        }
        Message msg = SignMoreSDKInstance.getUiHandler(sdk).obtainMessage();
        msg.what = 6;
        msg.obj = callback;
        msg.setData(bundle);
        SignMoreSDKInstance.getUiHandler(sdk).sendMessage(msg);
    }
}
