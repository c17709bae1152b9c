/*
 * Encrypts a GBK-encoded string with a caller key and algorithm on a worker thread and returns the
 * ciphertext as Base64 through one message 5. That message carries the EnDeCallBack for
 * encryptDataCallBack. The Base64 output is the form SignMoreDecryptDataTask decodes before
 * decrypting.
 */
package com.renlatix.fjcacertsdk;

import android.os.Bundle;
import android.os.Message;

import com.renlatix.fjcacertsdk.utils.LogUtils;
import com.renlatix.itf.EnDeCallBack;
import com.renlatix.ktsdk.KTSDK;

import java.io.UnsupportedEncodingException;

/**
 * 描述：对字符串进行加密
 */
public final class SignMoreEncryptDataTask implements Runnable {

    public final SignMoreSDKInstance sdk;
    public final String key;
    public final int algorithm;
    public final EnDeCallBack callback;
    public final String data;

    public SignMoreEncryptDataTask(SignMoreSDKInstance sdk, String key, int algorithm, EnDeCallBack callback, String data) {
        this.sdk = sdk;
        this.key = key;
        this.algorithm = algorithm;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        try {
            // The 16-byte rule for 1025 counts GBK bytes: 16 ASCII characters pass, 16 Chinese
            // characters give 32 bytes and fail. A null key or null data throws uncaught, and no
            // message is sent.
            byte[] bytesKey = key.getBytes("GBK");
            LogUtils.d("encryptData", "密钥长度" + bytesKey.length);
            // 算法1025要求密钥为16字节
            if (algorithm == 1025 && bytesKey.length != 16) {
                bundle.putString("code", "0001");
                bundle.putString("info", "密钥必须为16字节");
                Message msg = SignMoreSDKInstance.getUiHandler(sdk).obtainMessage();
                msg.what = 5;
                msg.obj = callback;
                msg.setData(bundle);
                SignMoreSDKInstance.getUiHandler(sdk).sendMessage(msg);
                // The early return keeps the shared send at the end from posting a second result.
                return;
            }
            byte[] bytesData = data.getBytes("GBK");
            byte[] b = KTSDK.KTSDK_EncryptData(algorithm, bytesKey, bytesData);
            String info = null;
            // A null or empty ciphertext counts as failure; info then joins the failure prefix
            // with KTSDK's last error string.
            if (null != b && b.length != 0) {
                bundle.putString("code", "0000");
                info = KTSDK.KTSDK_Base64Encode(b);
            } else {
                bundle.putString("code", "0001");
                info = "加密数据失败：" + KTSDK.KTSDK_GetErrorString();
            }
            bundle.putString("info", info);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            bundle.putString("code", "0001");
            bundle.putString("info", "转换编码错误");
        }
        Message msg = SignMoreSDKInstance.getUiHandler(sdk).obtainMessage();
        msg.what = 5;
        msg.obj = callback;
        msg.setData(bundle);
        SignMoreSDKInstance.getUiHandler(sdk).sendMessage(msg);
    }
}
