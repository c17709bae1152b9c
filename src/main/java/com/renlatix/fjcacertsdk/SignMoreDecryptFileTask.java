/*
 * Decrypts the file at inputPath into outputPath on a worker thread, using a caller key and
 * algorithm. It then posts exactly one message 8 carrying the EnDeCallBack, which the handler
 * routes to decryptFileCallBack. Success reports the output path as info; failure reports KTSDK's
 * last error string.
 */
package com.renlatix.fjcacertsdk;

import android.os.Bundle;
import android.os.Message;

import com.renlatix.fjcacertsdk.utils.LogUtils;
import com.renlatix.itf.EnDeCallBack;
import com.renlatix.ktsdk.KTSDK;

import java.io.UnsupportedEncodingException;

/**
 * 描述：对文件进行解密
 */
public final class SignMoreDecryptFileTask implements Runnable {

    public final SignMoreSDKInstance sdk;
    public final String key;
    public final int algorithm;
    public final EnDeCallBack callback;
    public final String inputPath;
    public final String outputPath;

    public SignMoreDecryptFileTask(SignMoreSDKInstance sdk, String key, int algorithm, EnDeCallBack callback, String inputPath, String outputPath) {
        this.sdk = sdk;
        this.key = key;
        this.algorithm = algorithm;
        this.callback = callback;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        try {
            // The 1025 check counts GBK bytes, so 16 ASCII characters pass but 16 Chinese
            // characters (32 bytes) do not. A null key throws uncaught, and no message is sent.
            byte[] bytesKey = key.getBytes("GBK");
            LogUtils.d("decryptFile", "密钥长度" + bytesKey.length);
            // 算法1025要求密钥为16字节
            if (algorithm == 1025 && bytesKey.length != 16) {
                bundle.putString("code", "0001");
                bundle.putString("info", "密钥必须为16字节");
                Message msg = SignMoreSDKInstance.getUiHandler(sdk).obtainMessage();
                msg.what = 8;
                msg.obj = callback;
                msg.setData(bundle);
                SignMoreSDKInstance.getUiHandler(sdk).sendMessage(msg);
                // The early return ensures that only one result message reaches the callback.
                return;
            }
            // KTSDK_DecryptFile returns 0 on success; any other value is treated as failure.
            int r = KTSDK.KTSDK_DecryptFile(algorithm, bytesKey, inputPath, outputPath);
            String info = null;
            if (r == 0) {
                bundle.putString("code", "0000");
                info = outputPath;
            } else {
                bundle.putString("code", "0001");
                info = KTSDK.KTSDK_GetErrorString();
            }
            bundle.putString("info", info);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            bundle.putString("code", "0001");
            bundle.putString("info", "转换编码错误");
        }
        Message msg = SignMoreSDKInstance.getUiHandler(sdk).obtainMessage();
        msg.what = 8;
        msg.obj = callback;
        msg.setData(bundle);
        SignMoreSDKInstance.getUiHandler(sdk).sendMessage(msg);
    }
}
