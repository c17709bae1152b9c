/*
 * Verifies a Base64 PKCS7 signature for SignSDKInstance on a worker thread, optionally against
 * source text, and posts message 11 carrying the PKCS7CallBack. Each of the three exit paths
 * (encoding error, verified, not verified) sends its own message and returns, so the callback is
 * called once per run.
 */
package com.renlatix.fjcacertsdk;

import android.os.Bundle;
import android.os.Message;

import com.renlatix.itf.PKCS7CallBack;
import com.renlatix.ktsdk.KTSDK;

import java.io.UnsupportedEncodingException;

public final class VerifyPkcs7Task implements Runnable {
    public final SignSDKInstance sdk;
    public final String p7Base64;
    public final String sourceData;
    public final PKCS7CallBack pkcs7CallBack;

    public VerifyPkcs7Task(SignSDKInstance signSDKInstance, final String p7Base642, final String sourceData2, final PKCS7CallBack pkcs7CallBack2) {
        sdk = signSDKInstance;
        p7Base64 = p7Base642;
        sourceData = sourceData2;
        pkcs7CallBack = pkcs7CallBack2;
    }

    @Override
    public final void run() {
        String code = null;
        Bundle b = new Bundle();
        // retvl starts at -1 and only counts as success once KTSDK_VerifySignedDataByP7 returns 0.
        int retvl = -1;
        byte[] p7 = null;
        byte[] p7Bytes = KTSDK.KTSDK_Base64Decode(p7Base64);
        // With null sourceData, null is passed as the plain text. Otherwise p7 holds the GBK bytes
        // of sourceData, not signature bytes.
        if (sourceData == null) {
            p7 = null;
        } else {
            try {
                p7 = sourceData.getBytes("GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                b.putString("code", "0001");
                b.putString("info", "转换编码错误");
                Message msg = SignSDKInstance.getUiHandler(sdk).obtainMessage();
                msg.what = 11;
                msg.obj = pkcs7CallBack;
                msg.setData(b);
                SignSDKInstance.getUiHandler(sdk).sendMessage(msg);
                // Returning here stops verification from running after an encoding failure and
                // sending a second message.
                return;
            }
        }
        byte[] sourceBytes = p7;
        retvl = KTSDK.KTSDK_VerifySignedDataByP7(p7Bytes, sourceBytes);
        // A 0 from KTSDK is the only success value; any other result falls through to the failure
        // message with KTSDK's last error string.
        if (retvl == 0) {
            code = "0000";
            b.putString("code", code);
            b.putString("info", "验证PKCS7签名成功");
            Message msg2 = SignSDKInstance.getUiHandler(sdk).obtainMessage();
            msg2.what = 11;
            msg2.obj = pkcs7CallBack;
            msg2.setData(b);
            SignSDKInstance.getUiHandler(sdk).sendMessage(msg2);
            return;
        }
        code = "0001";
        b.putString("code", code);
        // The failure text joins the fixed prefix with the library's last error.
        b.putString("info", "验证PKCS7签名失败：" + KTSDK.KTSDK_GetErrorString());
        Message msg22 = SignSDKInstance.getUiHandler(sdk).obtainMessage();
        msg22.what = 11;
        msg22.obj = pkcs7CallBack;
        msg22.setData(b);
        SignSDKInstance.getUiHandler(sdk).sendMessage(msg22);
    }
}
