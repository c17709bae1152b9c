/*
 * Decrypts Base64 text with a caller-supplied key through KTSDK on a worker thread. It reports the
 * plaintext, or an error, as a what=6 message on the SignSDKInstance UI handler with the
 * EnDeCallBack as obj. The key and the decrypted bytes are both converted with GBK. Algorithm 1025
 * needs a key of exactly 16 GBK bytes before any decryption is tried.
 */
package com.renlatix.fjcacertsdk;

import android.os.Bundle;
import android.os.Message;

import com.renlatix.fjcacertsdk.utils.LogUtils;
import com.renlatix.itf.EnDeCallBack;
import com.renlatix.ktsdk.KTSDK;

import java.io.UnsupportedEncodingException;

public final class DecryptDataTask implements Runnable {
    public final SignSDKInstance signSdk;
    public final String key;
    public final int algorithm;
    public final EnDeCallBack callback;
    public final String encryptedData;

    public DecryptDataTask(SignSDKInstance signSdk, String key, int algorithm, EnDeCallBack callback, String encryptedData) {
        this.signSdk = signSdk;
        this.key = key;
        this.algorithm = algorithm;
        this.callback = callback;
        this.encryptedData = encryptedData;
    }

    @Override
    public final void run() {
        String code;
        Bundle bundle = new Bundle();
        try {
            // Key length is measured in GBK bytes, not characters: sixteen ASCII characters give
            // 16 bytes, and eight Chinese characters also give 16, since each takes two bytes.
            byte[] bytes = key.getBytes("GBK");
            LogUtils.d("decryptData", "密钥长度" + bytes.length);
            // For algorithm 1025 a wrong length is reported as 0001 and the task returns; other
            // algorithm values skip this check.
            if (algorithm == 1025 && bytes.length != 16) {
                bundle.putString("code", "0001");
                bundle.putString("info", "密钥必须为16字节");
                Message message = SignSDKInstance.getUiHandler(signSdk).obtainMessage();
                message.what = 6;
                message.obj = callback;
                message.setData(bundle);
                SignSDKInstance.getUiHandler(signSdk).sendMessage(message);
                return;
            }
            byte[] decodedEncryptedData = KTSDK.KTSDK_Base64Decode(encryptedData);
            byte[] decryptedData = KTSDK.KTSDK_DecryptData(algorithm, bytes, decodedEncryptedData);
            String msg;
            // A null or empty result counts as failure, and the error text comes from
            // KTSDK_GetErrorString.
            if (decryptedData == null || decryptedData.length == 0) {
                code = "0001";
                msg = "解密数据失败：" + KTSDK.KTSDK_GetErrorString();
            } else {
                code = "0000";
                // The plaintext is decoded with GBK, the same charset EncryptDataTask uses for its
                // input data.
                msg = new String(decryptedData, "GBK");
            }
            bundle.putString("code", code);
            bundle.putString("info", msg);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            bundle.putString("code", "0001");
            bundle.putString("info", "转换编码错误");
        }
        Message message = SignSDKInstance.getUiHandler(signSdk).obtainMessage();
        message.what = 6;
        message.obj = callback;
        message.setData(bundle);
        SignSDKInstance.getUiHandler(signSdk).sendMessage(message);
    }
}
