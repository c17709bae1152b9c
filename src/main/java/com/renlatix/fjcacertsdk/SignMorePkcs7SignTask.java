/*
 * Creates a PKCS7 signature from the SignMoreSDKInstance's stored id card, data, flag and extra
 * info on a worker thread and posts it as message 9. The result is code "0000" with the signature,
 * or "0001" with the error text.
 */
package com.renlatix.fjcacertsdk;

import android.os.Bundle;
import android.os.Message;

/**
 * 描述：生成PKCS7签名，结果通过消息回调
 */
public final class SignMorePkcs7SignTask implements Runnable {

    public final SignMoreSDKInstance sdk;

    public SignMorePkcs7SignTask(SignMoreSDKInstance sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        String[] p7Data = new String[1];
        Bundle bundle = new Bundle();
        // Unlike the SignSDKInstance call in Pkcs7SignTask, the id card precedes the data here and
        // extra info is passed too. p7Data[0] is only read when err is null.
        String err = BjcyUtils.PKCS7Sign(SignMoreSDKInstance.getContext(sdk), SignMoreSDKInstance.getIdCard(sdk), SignMoreSDKInstance.getExtraData(sdk), SignMoreSDKInstance.isFlag(sdk), SignMoreSDKInstance.getExtraInfo(sdk), p7Data);
        if (err == null) {
            bundle.putString("code", "0000");
            bundle.putString("info", p7Data[0]);
        } else {
            bundle.putString("code", "0001");
            bundle.putString("info", err);
        }
        Message msg = SignMoreSDKInstance.getUiHandler(sdk).obtainMessage();
        msg.what = 9;
        // The callback is fetched from the instance at run time.
        msg.obj = SignMoreSDKInstance.getPkcs7CallBack(sdk);
        msg.setData(bundle);
        SignMoreSDKInstance.getUiHandler(sdk).sendMessage(msg);
    }
}
