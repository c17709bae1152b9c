/*
 * Reads one kind of information from a Base64 PKCS7 signature on a worker thread and posts message
 * 10 to the SignMoreSDKInstance UI handler with the caller's PKCS7CallBack, which receives it
 * through PKCS7InfoCallBack. It follows the same steps as Pkcs7InfoTask, which serves
 * SignSDKInstance.
 */
package com.renlatix.fjcacertsdk;

import android.os.Bundle;
import android.os.Message;

import com.renlatix.itf.PKCS7CallBack;
import com.renlatix.ktsdk.KTSDK;

import java.io.UnsupportedEncodingException;

/**
 * 描述：读取PKCS7签名数据中的信息，结果通过消息回调
 */
public final class SignMorePkcs7InfoTask implements Runnable {

    public final SignMoreSDKInstance sdk;
    public final String p7Base64;
    public final int infoType;
    public final PKCS7CallBack callback;

    public SignMorePkcs7InfoTask(SignMoreSDKInstance sdk, String p7Base64, int infoType, PKCS7CallBack callback) {
        this.sdk = sdk;
        this.p7Base64 = p7Base64;
        this.infoType = infoType;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        byte[] bytes = KTSDK.KTSDK_Base64Decode(p7Base64);
        String info = null;
        String code = "0000";
        byte[] data = KTSDK.KTSDK_GetP7SignDataInfo(bytes, infoType);
        // Type 1 becomes GBK text and types 2 and 3 become Base64. A null or empty result, or any
        // other type, leaves info null while code stays "0000".
        if (data != null && data.length > 0) {
            if (1 == infoType) {
                try {
                    info = new String(data, "GBK");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    code = "0001";
                    info = "转换编码失败";
                }
            } else if (2 == infoType || 3 == infoType) {
                info = KTSDK.KTSDK_Base64Encode(data);
            }
        }
        bundle.putString("code", code);
        bundle.putString("info", info);
        Message msg = SignMoreSDKInstance.getUiHandler(sdk).obtainMessage();
        msg.what = 10;
        msg.obj = callback;
        msg.setData(bundle);
        SignMoreSDKInstance.getUiHandler(sdk).sendMessage(msg);
    }
}
