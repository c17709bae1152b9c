/*
 * Hashes the file at filePath with the chosen algorithm on a worker thread and posts message 4
 * with the HashCallBack, routed to hashFileCallBack. The digest is returned Base64-encoded. A null
 * or empty result from KTSDK becomes code "0001" with its last error string.
 */
package com.renlatix.fjcacertsdk;

import android.os.Bundle;
import android.os.Message;

import com.renlatix.itf.HashCallBack;
import com.renlatix.ktsdk.KTSDK;

/**
 * 描述：对文件进行摘要运算
 */
public final class SignMoreHashFileTask implements Runnable {

    public final SignMoreSDKInstance sdk;
    public final int hashAlgorithm;
    public final String filePath;
    public final HashCallBack callback;

    public SignMoreHashFileTask(SignMoreSDKInstance sdk, int hashAlgorithm, String filePath, HashCallBack callback) {
        this.sdk = sdk;
        this.hashAlgorithm = hashAlgorithm;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        // No text conversion happens here, so unlike the data task there is no encoding exception
        // to catch.
        byte[] out = KTSDK.KTSDK_HashFileEx(hashAlgorithm, filePath);
        String info = null;
        if (null != out && out.length != 0) {
            bundle.putString("code", "0000");
            info = KTSDK.KTSDK_Base64Encode(out);
        } else {
            bundle.putString("code", "0001");
            info = "文件摘要失败：" + KTSDK.KTSDK_GetErrorString();
        }
        bundle.putString("info", info);
        Message msg = SignMoreSDKInstance.getUiHandler(sdk).obtainMessage();
        msg.what = 4;
        msg.obj = callback;
        msg.setData(bundle);
        SignMoreSDKInstance.getUiHandler(sdk).sendMessage(msg);
    }
}
