/*
 * Background job that calls GeUtils.delLocalCert and posts the outcome, 0000 on success or 0001
 * with the returned message, to the instance's handler.
 */
package com.renlatix.gecert_smf.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.renlatix.gecert_smf.inter.ResultCallBack;
import com.renlatix.gecert_smf.utils.GeUtils;
import com.renlatix.gecert_smf.utils.LogUtils;

public final class DelLocalCertTask implements Runnable {

    public final GeCertSDKInstance instance;
    public final Context context;
    public final ResultCallBack callBack;

    public DelLocalCertTask(GeCertSDKInstance instance, Context context, ResultCallBack callBack) {
        this.instance = instance;
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        // The return value is an error message, and null means the call succeeded.
        String msg = GeUtils.delLocalCert(context);
        LogUtils.d("GeCertSDKInstance",msg+"");
        if(msg == null){
            //成功
            bundle.putString("code", "0000");
            bundle.putString("msg", "");
        }else{
            bundle.putString("code", "0001");
            bundle.putString("msg", msg);
        }

        // Posting through the handler lets the callback be delivered by ResultHandler rather than
        // on this worker thread.
        final Message message = GeCertSDKInstance.getHandler(instance).obtainMessage();
        message.what = 1;//回调
        message.obj = callBack;
        message.setData(bundle);
        GeCertSDKInstance.getHandler(instance).sendMessage(message);

    }
}
