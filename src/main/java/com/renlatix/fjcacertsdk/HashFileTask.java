/*
 * Hashes the file at filePath with KTSDK on a worker thread. It reports a what=4 message on the
 * SignSDKInstance UI handler with the HashCallBack as obj, carrying either 0000 and the Base64
 * digest or 0001 and KTSDK's error text.
 */
package com.renlatix.fjcacertsdk;

import android.os.Bundle;
import android.os.Message;

import com.renlatix.itf.HashCallBack;
import com.renlatix.ktsdk.KTSDK;

public final class HashFileTask implements Runnable {
    public final SignSDKInstance signSdk;
    public final int hashType;
    public final String filePath;
    public final HashCallBack callback;

    public HashFileTask(SignSDKInstance signSdk, int hashType, String filePath, HashCallBack callback) {
        this.signSdk = signSdk;
        this.hashType = hashType;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String code;
        Bundle bundle = new Bundle();
        // No charset conversion is needed, so unlike HashDataTask there is no
        // UnsupportedEncodingException path. KTSDK reads the file itself, and a null or empty
        // result is the only failure signal.
        byte[] hashData = KTSDK.KTSDK_HashFileEx(hashType, filePath);
        String msg;
        if (hashData == null || hashData.length == 0) {
            code = "0001";
            msg = "文件摘要失败：" + KTSDK.KTSDK_GetErrorString();
        } else {
            code = "0000";
            msg = KTSDK.KTSDK_Base64Encode(hashData);
        }
        bundle.putString("code", code);
        bundle.putString("info", msg);
        Message message = SignSDKInstance.getUiHandler(signSdk).obtainMessage();
        message.what = 4;
        message.obj = callback;
        message.setData(bundle);
        SignSDKInstance.getUiHandler(signSdk).sendMessage(message);
    }
}
