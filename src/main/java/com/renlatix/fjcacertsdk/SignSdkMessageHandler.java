/*
 * Dispatches result messages from the SignSDKInstance tasks to the callback method chosen by
 * msg.what, passing the "code" and "info" strings as its arguments. Cases 3 to 11 cast msg.obj to
 * the callback interface the posting task put there, so a mismatch throws ClassCastException on
 * the handler's thread. Cases 12 and 13 both end in the instance's data-sign callback but read
 * their strings from different places. Codes with no case are ignored.
 */
package com.renlatix.fjcacertsdk;

import android.os.Bundle;
import android.os.Message;

import com.renlatix.itf.EnDeCallBack;
import com.renlatix.itf.HashCallBack;
import com.renlatix.itf.PKCS7CallBack;

/**
 * 描述：供SignSDKInstance使用的消息处理器
 */
public final class SignSdkMessageHandler implements UIHandler.IHandler {

    /**
     * Used by cases 12 and 13, which reach the callback, and for case 12 the result too, through
     * the instance.
     */
    public final SignSDKInstance sdk;

    public SignSdkMessageHandler(SignSDKInstance sdk) {
        this.sdk = sdk;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3: {
                HashCallBack cb = (HashCallBack) msg.obj;
                Bundle data = msg.getData();
                cb.hashDataCallBack(data.getString("code"), data.getString("info"));
                break;
            }
            // The hash and encrypt/decrypt cases read their callback from msg.obj, so the posting
            // task must store the right interface there.
            case 4: {
                HashCallBack cb = (HashCallBack) msg.obj;
                Bundle data = msg.getData();
                cb.hashFileCallBack(data.getString("code"), data.getString("info"));
                break;
            }
            case 5: {
                EnDeCallBack cb = (EnDeCallBack) msg.obj;
                Bundle data = msg.getData();
                cb.encryptDataCallBack(data.getString("code"), data.getString("info"));
                break;
            }
            case 6: {
                EnDeCallBack cb = (EnDeCallBack) msg.obj;
                Bundle data = msg.getData();
                cb.decryptDataCallBack(data.getString("code"), data.getString("info"));
                break;
            }
            case 7: {
                EnDeCallBack cb = (EnDeCallBack) msg.obj;
                Bundle data = msg.getData();
                cb.encryptFileCallBack(data.getString("code"), data.getString("info"));
                break;
            }
            case 8: {
                EnDeCallBack cb = (EnDeCallBack) msg.obj;
                Bundle data = msg.getData();
                cb.decryptFileCallBack(data.getString("code"), data.getString("info"));
                break;
            }
            // Code 9 comes from Pkcs7SignTask, 10 from Pkcs7InfoTask and 11 from VerifyPkcs7Task.
            case 9: {
                PKCS7CallBack cb = (PKCS7CallBack) msg.obj;
                Bundle data = msg.getData();
                cb.PKCS7SignCallBack(data.getString("code"), data.getString("info"));
                break;
            }
            case 10: {
                PKCS7CallBack cb = (PKCS7CallBack) msg.obj;
                Bundle data = msg.getData();
                cb.PKCS7InfoCallBack(data.getString("code"), data.getString("info"));
                break;
            }
            case 11: {
                PKCS7CallBack cb = (PKCS7CallBack) msg.obj;
                Bundle data = msg.getData();
                cb.PKCS7VerifyCallBack(data.getString("code"), data.getString("info"));
                break;
            }
            case 12: {
                // 结果保存在实例自身的Bundle中，而不是消息里
                Bundle data = sdk.bundle;
                // Whoever posts code 12 must write "code" and "info" into sdk.bundle before
                // sending, because they are read only when the message is dispatched.
                SignSDKInstance.getDataSignCallBack(sdk).dataSignCallBack(data.getString("code"), data.getString("info"));
                break;
            }
            // Code 13 carries its result in the message itself, so it does not depend on
            // sdk.bundle.
            case 13: {
                Bundle data = msg.getData();
                SignSDKInstance.getDataSignCallBack(sdk).dataSignCallBack(data.getString("code"), data.getString("info"));
                break;
            }
        }
    }
}
