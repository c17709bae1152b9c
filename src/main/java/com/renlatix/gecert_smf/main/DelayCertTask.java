/*
 * Background job that calls GeUtils.delayCert for a certificate id. It maps the returned message
 * and status into a result code and posts it to the instance's handler.
 */
package com.renlatix.gecert_smf.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.renlatix.gecert_smf.inter.ResultCallBack;
import com.renlatix.gecert_smf.utils.GeUtils;
import com.renlatix.gecert_smf.utils.LogUtils;

public final class DelayCertTask implements Runnable {

    public final GeCertSDKInstance instance;
    public final Context context;
    public final String certId;
    public final ResultCallBack callBack;

    public DelayCertTask(GeCertSDKInstance instance, Context context, String certId, ResultCallBack callBack) {
        this.instance = instance;
        this.context = context;
        this.certId = certId;
        this.callBack = callBack;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        String[] status = new String[1];
        // status is filled as an out parameter and read only when no error message comes back.
        String msg = GeUtils.delayCert(context, certId, status);
        LogUtils.d("GeCertSDKInstance",msg+"");
        if(msg == null){
            //成功
            LogUtils.d("GeCertSDKInstance","操作成功，证书延期类型："+status[0]);
            // With no error, status "1" gives 0000 and any other value, including null, gives
            // 0003. A non-null message always gives 0001.
            if("1".equals(status[0])){
                bundle.putString("code", "0000");
                bundle.putString("msg", "");
            }else{
                bundle.putString("code", "0003");
                bundle.putString("msg", "");
            }
        }else{
            bundle.putString("code", "0001");
            bundle.putString("msg", msg);
        }

        // The result goes through the shared handler, so ResultHandler delivers it with a null
        // info.
        final Message message = GeCertSDKInstance.getHandler(instance).obtainMessage();
        message.what = 1;//回调
        message.obj = callBack;
        message.setData(bundle);
        GeCertSDKInstance.getHandler(instance).sendMessage(message);

    }
}
