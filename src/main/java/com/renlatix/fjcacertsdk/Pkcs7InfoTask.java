/*
 * Extracts one kind of information from a Base64 PKCS7 signature on a worker thread. It posts the
 * result to the SignSDKInstance UI handler as message 10, with the caller's PKCS7CallBack in
 * msg.obj, so the handler can call PKCS7InfoCallBack.
 */
package com.renlatix.fjcacertsdk;

import android.os.Bundle;
import android.os.Message;

import com.renlatix.itf.PKCS7CallBack;
import com.renlatix.ktsdk.KTSDK;

import java.io.UnsupportedEncodingException;

public final class Pkcs7InfoTask implements Runnable {
    public final SignSDKInstance sdk;
    public final String p7Base64;
    public final int infoType;
    public final PKCS7CallBack pkcs7CallBack;

    public Pkcs7InfoTask(final SignSDKInstance sdk2, final String p7Base642, final int infoType2, final PKCS7CallBack pkcs7CallBack2) {
        sdk = sdk2;
        p7Base64 = p7Base642;
        infoType = infoType2;
        pkcs7CallBack = pkcs7CallBack2;
    }

    @Override
    public final void run() {
        String code = "0000";
        Bundle b = new Bundle();
        String info = null;
        byte[] p7 = KTSDK.KTSDK_Base64Decode(p7Base64);
        byte[] p7Data = p7;
        byte[] p7Info = KTSDK.KTSDK_GetP7SignDataInfo(p7Data, infoType);
        // Type 1 is decoded as GBK text, and types 2 and 3 are returned Base64-encoded. For a null
        // or empty result, or any other type, info stays null while code remains "0000".
        if (!(p7Info == null || p7Info.length <= 0)) {
            if (1 == infoType) {
                try {
                    info = new String(p7Info, "GBK");
                } catch (UnsupportedEncodingException e) {
                    code = "0001";
                    info = "转换编码失败";
                    e.printStackTrace();
                }
            } else if (2 == infoType || 3 == infoType) {
                info = KTSDK.KTSDK_Base64Encode(p7Info);
            }
        }
        b.putString("code", code);
        b.putString("info", info);
        Message msg = SignSDKInstance.getUiHandler(sdk).obtainMessage();
        msg.what = 10;
        msg.obj = pkcs7CallBack;
        msg.setData(b);
        SignSDKInstance.getUiHandler(sdk).sendMessage(msg);
    }
}
