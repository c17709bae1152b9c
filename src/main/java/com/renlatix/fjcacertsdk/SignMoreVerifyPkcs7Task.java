/*
 * Verifies a Base64 PKCS7 signature, optionally against original text, on a worker thread. It
 * posts one message 11 with the PKCS7CallBack, routed to PKCS7VerifyCallBack. Code "0000" means
 * KTSDK returned 0; otherwise info holds KTSDK's last error string after the failure prefix.
 */
package com.renlatix.fjcacertsdk;

import android.os.Bundle;
import android.os.Message;

import com.renlatix.itf.PKCS7CallBack;
import com.renlatix.ktsdk.KTSDK;

import java.io.UnsupportedEncodingException;

/**
 * 描述：验证PKCS7签名，结果通过消息回调
 */
public final class SignMoreVerifyPkcs7Task implements Runnable {

    public final SignMoreSDKInstance sdk;
    public final String p7Data;
    public final String originalData;
    public final PKCS7CallBack callback;

    public SignMoreVerifyPkcs7Task(SignMoreSDKInstance sdk, String p7Data, String originalData, PKCS7CallBack callback) {
        this.sdk = sdk;
        this.p7Data = p7Data;
        this.originalData = originalData;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        byte[] p7Bytes = KTSDK.KTSDK_Base64Decode(p7Data);
        String info = null;
        byte[] clearTextBytes = null;
        // A null originalData passes null plain text to KTSDK_VerifySignedDataByP7. Otherwise the
        // text is GBK-encoded, so verification sees its GBK bytes.
        if (originalData != null) {
            try {
                clearTextBytes = originalData.getBytes("GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                bundle.putString("code", "0001");
                info = "转换编码错误";
                bundle.putString("info", info);
                Message msg = SignMoreSDKInstance.getUiHandler(sdk).obtainMessage();
                msg.what = 11;
                msg.obj = callback;
                msg.setData(bundle);
                SignMoreSDKInstance.getUiHandler(sdk).sendMessage(msg);
                // Return so the callback gets only the encoding error, not a second verification
                // result.
                return;
            }
        }
        // KTSDK returns 0 when the signature verifies; every other value is reported as failure.
        int r = KTSDK.KTSDK_VerifySignedDataByP7(p7Bytes, clearTextBytes);
        if (r == 0) {
            bundle.putString("code", "0000");
            info = "验证PKCS7签名成功";
        } else {
            bundle.putString("code", "0001");
            info = "验证PKCS7签名失败：" + KTSDK.KTSDK_GetErrorString();
        }
        bundle.putString("info", info);
        Message msg = SignMoreSDKInstance.getUiHandler(sdk).obtainMessage();
        msg.what = 11;
        msg.obj = callback;
        msg.setData(bundle);
        SignMoreSDKInstance.getUiHandler(sdk).sendMessage(msg);
    }
}
