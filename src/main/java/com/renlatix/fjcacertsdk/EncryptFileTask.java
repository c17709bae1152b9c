/*
 * Encrypts the file at sourcePath into targetPath with KTSDK on a worker thread, the file
 * counterpart of EncryptDataTask. It reports a what=7 message on the SignSDKInstance UI handler
 * with the EnDeCallBack as obj. On success info holds targetPath; on failure it holds KTSDK's
 * error string.
 */
package com.renlatix.fjcacertsdk;

import android.os.Bundle;
import android.os.Message;

import com.renlatix.fjcacertsdk.utils.LogUtils;
import com.renlatix.itf.EnDeCallBack;
import com.renlatix.ktsdk.KTSDK;

import java.io.UnsupportedEncodingException;

public final class EncryptFileTask implements Runnable {
    public final SignSDKInstance signSdk;
    public final String key;
    public final int algorithm;
    public final EnDeCallBack callback;
    public final String sourcePath;
    public final String targetPath;

    public EncryptFileTask(SignSDKInstance signSdk, String key, int algorithm, EnDeCallBack callback, String sourcePath, String targetPath) {
        this.signSdk = signSdk;
        this.key = key;
        this.algorithm = algorithm;
        this.callback = callback;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
    }

    @Override
    public final void run() {
        String code;
        Bundle bundle = new Bundle();
        try {
            // The key is measured in GBK bytes, so a key of eight Chinese characters is 16 bytes
            // and passes the 1025 check just as sixteen ASCII characters do.
            byte[] bytes = key.getBytes("GBK");
            LogUtils.d("encryptFile", "密钥长度" + bytes.length);
            if (algorithm == 1025 && bytes.length != 16) {
                bundle.putString("code", "0001");
                bundle.putString("info", "密钥必须为16字节");
                Message message = SignSDKInstance.getUiHandler(signSdk).obtainMessage();
                message.what = 7;
                message.obj = callback;
                message.setData(bundle);
                // The early return still sends what=7, so the callback hears about a bad key
                // length.
                SignSDKInstance.getUiHandler(signSdk).sendMessage(message);
                return;
            }
            String msg;
            // Zero from KTSDK_EncryptFile is the only success value; any other number is treated
            // as failure.
            if (KTSDK.KTSDK_EncryptFile(algorithm, bytes, sourcePath, targetPath) == 0) {
                code = "0000";
                msg = targetPath;
            } else {
                code = "0001";
                msg = KTSDK.KTSDK_GetErrorString();
            }
            bundle.putString("code", code);
            bundle.putString("info", msg);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            bundle.putString("code", "0001");
            bundle.putString("info", "转换编码错误");
        }
        Message message = SignSDKInstance.getUiHandler(signSdk).obtainMessage();
        message.what = 7;
        message.obj = callback;
        message.setData(bundle);
        SignSDKInstance.getUiHandler(signSdk).sendMessage(message);
    }
}
