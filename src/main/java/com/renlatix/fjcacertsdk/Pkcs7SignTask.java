/*
 * Builds a PKCS7 signature for the SignSDKInstance's data on a worker thread and posts it as
 * message 9. On success it carries code "0000" and the signature; otherwise "0001" and the error
 * text returned by BjcyUtils.PKCS7Sign.
 */
package com.renlatix.fjcacertsdk;

import android.os.Bundle;
import android.os.Message;

public final class Pkcs7SignTask implements Runnable {
    public final SignSDKInstance sdk;

    public Pkcs7SignTask(final SignSDKInstance sdk2) {
        sdk = sdk2;
    }

    @Override
    public final void run() {
        Bundle b = new Bundle();
        String[] arrSign = new String[1];
        String errorInfo = BjcyUtils.PKCS7Sign(SignSDKInstance.getContext(sdk), SignSDKInstance.getDataInfo(sdk), SignSDKInstance.isFlag(sdk), SignSDKInstance.getIdCard(sdk), arrSign);
        if (errorInfo == null) {
            b.putString("code", "0000");
            b.putString("info", arrSign[0]);
        } else {
            b.putString("code", "0001");
            b.putString("info", errorInfo);
        }
        Message msg = SignSDKInstance.getUiHandler(sdk).obtainMessage();
        msg.what = 9;
        // The callback is read from the instance when the task runs, not captured at construction.
        msg.obj = SignSDKInstance.getPkcs7CallBack(sdk);
        msg.setData(b);
        SignSDKInstance.getUiHandler(sdk).sendMessage(msg);
    }
}
