/*
 * Signs caller-supplied data with a password on a worker thread. It first applies the same 6-8
 * character alphanumeric password check as the other tasks. It then calls GeUtils.signDataByC,
 * treating a null return as success and reading the signature and certificate from a two-slot
 * array, which are wrapped as JSON under "info". Success or failure, one Message with what=1, the
 * callback as obj and the result Bundle is sent through the GeCertSDKInstance handler.
 */
package com.renlatix.gecert_smf.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.renlatix.gecert_smf.inter.ResultCallBack;
import com.renlatix.gecert_smf.utils.GeUtils;
import com.renlatix.gecert_smf.utils.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignDataTask implements Runnable {
    public final String password;
    public final String data;
    public final Context context;
    public final ResultCallBack callback;
    public final GeCertSDKInstance sdkInstance;

    public SignDataTask(GeCertSDKInstance sdk_instance, String password, String data, Context context, ResultCallBack callback) {
        sdkInstance = sdk_instance;
        this.password = password;
        this.data = data;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        // This runs before signing so that, when debug logging is on, native log output is
        // directed to C_Log.txt in the log folder.
        LogUtils.printLog_C();
        Bundle bundle = new Bundle();
        //判断是否为6-8位数字字母组合的口令
        Pattern reg = Pattern.compile("[a-zA-Z0-9]{6,8}");
        Matcher matcher = reg.matcher(password);
        // On a failed check no signing happens, and the bundle gets code "0001" and no "info" key.
        if (!matcher.matches()) {
            bundle.putString("code", "0001");
            bundle.putString("msg", "请输入6至8位由数字字母组成的口令");
        } else {
            // info[0] receives the signature and info[1] the certificate. A slot left null makes
            // JSONObject.put drop that key instead of writing it.
            String[] info = new String[2];
            LogUtils.printLog_Error("signData：pwd: ***   data" + data + "\n");
            String result = GeUtils.signDataByC(context, password, data, info);
            LogUtils.d("GeCertSDKInstance", "签名结果：" + result);
            // A non-null result is an error text, returned unchanged as "msg" with code "0001".
            if (result == null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sign", info[0]);
                    jsonObject.put("cert", info[1]);
                    bundle.putString("code", "0000");
                    bundle.putString("msg", "操作成功");
                    bundle.putString("info", jsonObject.toString());
                } catch (JSONException e) {
                    result = "存放json数据异常";
                    LogUtils.d("GeCertSDKInstance", "存放json数据异常", e);
                    bundle.putString("code", "0001");
                    bundle.putString("msg", result);
                }
            } else {
                bundle.putString("code", "0001");
                bundle.putString("msg", result);
            }
        }
        Message msg = GeCertSDKInstance.getHandler(sdkInstance).obtainMessage();
        msg.what = 1;
        msg.obj = callback;
        msg.setData(bundle);
        GeCertSDKInstance.getHandler(sdkInstance).sendMessage(msg);
    }
}
