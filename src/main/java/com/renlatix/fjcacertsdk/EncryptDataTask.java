/*
 * Encrypts a string with a caller-supplied key through KTSDK on a worker thread. It returns the
 * Base64 ciphertext, or an error, as a what=5 message on the SignSDKInstance UI handler with the
 * EnDeCallBack as obj. Both key and data are converted with GBK, the charset DecryptDataTask uses
 * to decode its output.
 */
package com.renlatix.fjcacertsdk;

import android.os.Bundle;
import android.os.Message;

import com.renlatix.fjcacertsdk.utils.LogUtils;
import com.renlatix.itf.EnDeCallBack;
import com.renlatix.ktsdk.KTSDK;

import java.io.UnsupportedEncodingException;

public final class EncryptDataTask implements Runnable {
    public final SignSDKInstance signSdk;
    public final String key;
    public final int algorithm;
    public final EnDeCallBack callback;
    public final String data;

    public EncryptDataTask(SignSDKInstance signSdk, String key, int algorithm, EnDeCallBack callback, String data) {
        this.signSdk = signSdk;
        this.key = key;
        this.algorithm = algorithm;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        try {
            byte[] bytesKey = key.getBytes("GBK");
            LogUtils.d("encryptData", "密钥长度" + bytesKey.length);
            // Algorithm 1025 needs exactly 16 key bytes; otherwise 0001 is sent and nothing is
            // encrypted. Other algorithms pass without a length check.
            if (algorithm == 1025 && bytesKey.length != 16) {
                bundle.putString("code", "0001");
                bundle.putString("info", "密钥必须为16字节");
                Message message = SignSDKInstance.getUiHandler(signSdk).obtainMessage();
                message.what = 5;
                message.obj = callback;
                message.setData(bundle);
                SignSDKInstance.getUiHandler(signSdk).sendMessage(message);
                return;
            }
            // The data bytes are GBK, so decrypting them and decoding with GBK gives back the same
            // string.
            byte[] plainData = data.getBytes("GBK");
            byte[] encryptedData = KTSDK.KTSDK_EncryptData(algorithm, bytesKey, plainData);
            String code;
            String msg;
            // A null or empty ciphertext counts as failure. On success the ciphertext is
            // Base64-encoded so it can travel as a string in the Bundle.
            if (encryptedData == null || encryptedData.length == 0) {
                code = "0001";
                msg = "加密数据失败：" + KTSDK.KTSDK_GetErrorString();
            } else {
                code = "0000";
                msg = KTSDK.KTSDK_Base64Encode(encryptedData);
            }
            bundle.putString("code", code);
            bundle.putString("info", msg);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            bundle.putString("code", "0001");
            bundle.putString("info", "转换编码错误");
        }
        Message message = SignSDKInstance.getUiHandler(signSdk).obtainMessage();
        message.what = 5;
        message.obj = callback;
        message.setData(bundle);
        SignSDKInstance.getUiHandler(signSdk).sendMessage(message);
    }
}
