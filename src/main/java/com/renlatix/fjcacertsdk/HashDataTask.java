/*
 * Computes a digest of a string with KTSDK on a worker thread, with hashType picking the hash. It
 * reports the Base64 digest, or an error, as a what=3 message on the SignSDKInstance UI handler
 * with the HashCallBack as obj.
 */
package com.renlatix.fjcacertsdk;

import android.os.Bundle;
import android.os.Message;

import com.renlatix.itf.HashCallBack;
import com.renlatix.ktsdk.KTSDK;

import java.io.UnsupportedEncodingException;

public final class HashDataTask implements Runnable {
    public final SignSDKInstance signSdk;
    public final String data;
    public final int hashType;
    public final HashCallBack callback;

    public HashDataTask(SignSDKInstance signSdk, String data, int hashType, HashCallBack callback) {
        this.signSdk = signSdk;
        this.data = data;
        this.hashType = hashType;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String code;
        Bundle bundle = new Bundle();
        String errMsg;
        try {
            // The input is hashed as GBK bytes, so text containing non-ASCII characters would give
            // a different digest under another charset.
            byte[] srcData = data.getBytes("GBK");
            byte[] hashData = KTSDK.KTSDK_HashDataEx(hashType, srcData);
            // Null or empty output means failure. On success the variable named errMsg holds the
            // Base64 digest.
            if (hashData == null || hashData.length == 0) {
                code = "0001";
                errMsg = "数据摘要失败：" + KTSDK.KTSDK_GetErrorString();
            } else {
                code = "0000";
                errMsg = KTSDK.KTSDK_Base64Encode(hashData);
            }
            bundle.putString("code", code);
            bundle.putString("info", errMsg);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            bundle.putString("code", "0001");
            bundle.putString("info", "转换编码错误");
        }
        Message message = SignSDKInstance.getUiHandler(signSdk).obtainMessage();
        message.what = 3;
        message.obj = callback;
        message.setData(bundle);
        SignSDKInstance.getUiHandler(signSdk).sendMessage(message);
    }
}
