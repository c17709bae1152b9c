/*
 * Hashes a string's GBK bytes with the chosen algorithm on a worker thread. It posts one message 3
 * carrying the HashCallBack, which the handler routes to hashDataCallBack with the code and either
 * the Base64 digest or the error text. No key is involved, so there is no length check.
 */
package com.renlatix.fjcacertsdk;

import android.os.Bundle;
import android.os.Message;

import com.renlatix.itf.HashCallBack;
import com.renlatix.ktsdk.KTSDK;

import java.io.UnsupportedEncodingException;

/**
 * 描述：对字符串进行摘要运算
 */
public final class SignMoreHashDataTask implements Runnable {

    public final SignMoreSDKInstance sdk;
    public final String dataText;
    public final int hashAlgorithm;
    public final HashCallBack callback;

    public SignMoreHashDataTask(SignMoreSDKInstance sdk, String dataText, int hashAlgorithm, HashCallBack callback) {
        this.sdk = sdk;
        this.dataText = dataText;
        this.hashAlgorithm = hashAlgorithm;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        byte[] data = null;
        try {
            // Text with non-ASCII characters gives different bytes, and so a different digest, in
            // GBK than in UTF-8. A null dataText throws uncaught, and no message is sent.
            data = dataText.getBytes("GBK");
            byte[] out = KTSDK.KTSDK_HashDataEx(hashAlgorithm, data);
            String info = null;
            // A null or empty digest is reported as "0001" with KTSDK's last error string.
            if (null != out && out.length != 0) {
                bundle.putString("code", "0000");
                info = KTSDK.KTSDK_Base64Encode(out);
            } else {
                bundle.putString("code", "0001");
                info = "数据摘要失败：" + KTSDK.KTSDK_GetErrorString();
            }
            bundle.putString("info", info);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            bundle.putString("code", "0001");
            bundle.putString("info", "转换编码错误");
        }
        Message msg = SignMoreSDKInstance.getUiHandler(sdk).obtainMessage();
        msg.what = 3;
        msg.obj = callback;
        msg.setData(bundle);
        SignMoreSDKInstance.getUiHandler(sdk).sendMessage(msg);
    }
}
