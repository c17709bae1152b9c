/*
 * Background job that reads details of the locally stored certificate and posts them to the
 * instance's handler. A missing certificate yields code 0004. Otherwise GeUtils.getCertMes fills a
 * six-slot array, and its entries are copied into a JSON object returned as the info string with
 * code 0000. An error message yields 0001.
 */
package com.renlatix.gecert_smf.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.renlatix.gecert_smf.inter.ResultCallBack;
import com.renlatix.gecert_smf.utils.CommonUtils;
import com.renlatix.gecert_smf.utils.GeUtils;
import com.renlatix.gecert_smf.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetMesTask implements Runnable {

    public final GeCertSDKInstance instance;
    public final Context context;
    public final ResultCallBack callBack;

    public GetMesTask(GeCertSDKInstance instance, Context context, ResultCallBack callBack) {
        this.instance = instance;
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        // This check comes first, so getCertMes is called only when hasCert reports a local
        // certificate.
        if(!GeUtils.hasCert(context)){
            bundle.putString("code", "0004");
            bundle.putString("msg", "本地证书不存在");
        }else{
            // Slot layout as read below: 0 name, 1 idCard, 2 begin, 3 end, 4 certSn.
            String[] info = new String[6];
            String msg = GeUtils.getCertMes(context, info);
            // Success is judged by CommonUtils.isEmpty(msg) rather than by the null check the
            // other tasks use.
            if(!CommonUtils.isEmpty(msg)){
                bundle.putString("code", "0001");
                bundle.putString("msg", msg);
            }else{
                //成功
                JSONObject json = new JSONObject();
                try {
                    json.put("name", info[0]);
                    json.put("idCard", info[1]);
                    json.put("", info[5]);

                    json.put("begin", info[2]);
                    json.put("end", info[3]);

                    json.put("type", "");
                    json.put("certSn", info[4]);

                    bundle.putString("code", "0000");
                    bundle.putString("msg", "");
                    // info is set only on this success path; every other result reaches onResult
                    // with a null info.
                    bundle.putString("info", json.toString());
                } catch (JSONException e) {
                    // A JSONException becomes a 0001 result instead of escaping the worker thread.
                    LogUtils.d("GeCertSDKInstance", "转换json数据有误", e);
                    bundle.putString("code", "0001");
                    bundle.putString("msg", "转换json数据有误");
                }

            }
        }

        final Message message = GeCertSDKInstance.getHandler(instance).obtainMessage();
        message.what = 1;//回调
        message.obj = callBack;
        message.setData(bundle);
        GeCertSDKInstance.getHandler(instance).sendMessage(message);

    }
}
