/*
 * Runs a password reset off the caller's thread. It checks the new password's format, calls
 * GeUtils.restPwd, and packs a "code" and "msg" into a Bundle. Whatever the outcome, one Message
 * carrying the callback and that Bundle is sent through the handler obtained from the given
 * GeCertSDKInstance.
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

public final class ResetPasswordTask implements Runnable {
    public final String password;
    public final Context context;
    public final ResultCallBack callback;
    public final GeCertSDKInstance sdkInstance;

    public ResetPasswordTask(GeCertSDKInstance sdk_instance, String password, Context context, ResultCallBack callback) {
        sdkInstance = sdk_instance;
        this.password = password;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        String result;
        Bundle bundle = new Bundle();
        //判断是否为6-8位数字字母组合的口令
        Pattern reg = Pattern.compile("[a-zA-Z0-9]{6,8}");
        Matcher matcher = reg.matcher(password);
        // matches() requires the whole string to fit the pattern. So "abc123" passes, while
        // "abc12" (five characters) or "abc_123" fails, and restPwd is then never called.
        if (!matcher.matches()) {
            bundle.putString("code", "0001");
            result = "请输入6至8位由数字字母组成的口令";
            bundle.putString("msg", result);
        } else {
            // This is a one-slot out array that restPwd may fill. A null result is read as
            // success, and status[0] then picks code "0000" for "1" or "0003" for anything else,
            // including a slot left null.
            String[] status = new String[1];
            result = GeUtils.restPwd(context, password, status);
            LogUtils.d("GeCertSDKInstance", "重置密码结果：" + result);
            if (result != null) {
                bundle.putString("code", "0001");
                bundle.putString("msg", result);
            } else {
                if ("1".equals(status[0])) {
                    result = "操作成功";
                    bundle.putString("code", "0000");
                } else {
                    result = "重置密码需审核";
                    bundle.putString("code", "0003");
                }
                bundle.putString("msg", result);
            }
        }
        // The receiving handler gets what=1 and the callback as obj, with the result in the
        // Bundle's "code" and "msg".
        Message msg = GeCertSDKInstance.getHandler(sdkInstance).obtainMessage();
        msg.what = 1;
        msg.obj = callback;
        msg.setData(bundle);
        GeCertSDKInstance.getHandler(sdkInstance).sendMessage(msg);
    }
}
