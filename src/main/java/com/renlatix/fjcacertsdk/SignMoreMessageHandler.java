/*
 * Dispatches the result messages posted by the SignMore tasks to the matching callback method.
 * msg.what picks the method, and the Bundle keys "code" and "info" supply its two arguments. Each
 * task puts its own callback in msg.obj, and the case casts it to the interface that case expects,
 * so a task and its case must agree on both the number and the callback type. Values of what with
 * no case are dropped silently.
 */
package com.renlatix.fjcacertsdk;

import android.os.Bundle;
import android.os.Message;

import com.renlatix.itf.EnDeCallBack;
import com.renlatix.itf.HashCallBack;
import com.renlatix.itf.PKCS7CallBack;

/**
 * 描述：供SignMoreSDKInstance使用的消息处理器
 */
public final class SignMoreMessageHandler implements UIHandler.IHandler {

    /**
     * Needed only for case 12, which takes its callback from the instance instead of the message.
     */
    public final SignMoreSDKInstance sdk;

    public SignMoreMessageHandler(SignMoreSDKInstance sdk) {
        this.sdk = sdk;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Sent by SignMoreHashDataTask. msg.obj must be a HashCallBack or the cast throws on the UI
            // thread.
            case 3: {
                HashCallBack cb = (HashCallBack) msg.obj;
                Bundle data = msg.getData();
                cb.hashDataCallBack(data.getString("code"), data.getString("info"));
                break;
            }
            // Sent by SignMoreHashFileTask.
            case 4: {
                HashCallBack cb = (HashCallBack) msg.obj;
                Bundle data = msg.getData();
                cb.hashFileCallBack(data.getString("code"), data.getString("info"));
                break;
            }
            // Codes 5 to 8 come from SignMoreEncryptDataTask, SignMoreDecryptDataTask,
            // SignMoreEncryptFileTask and SignMoreDecryptFileTask, in that order. Each posts an
            // EnDeCallBack.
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
            // Codes 9 to 11 come from SignMorePkcs7SignTask, SignMorePkcs7InfoTask and SignMoreVerifyPkcs7Task.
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
            // Sent by DataSignTask. msg.obj is not used here, so the data-sign callback must be
            // set on the instance before the task runs; the result travels only in msg.getData().
            case 12: {
                Bundle data = msg.getData();
                SignMoreSDKInstance.getDataSignCallBack(sdk).dataSignCallBack(data.getString("code"), data.getString("info"));
                break;
            }
        }
    }
}
