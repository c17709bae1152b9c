/*
 * Changes the password from oldPassword to newPassword on a worker thread. It reports the outcome
 * through the GeCertSDKInstance handler as a Message with what=1, the callback as obj, and a
 * Bundle holding "code" and "msg". Only the new password is format-checked here; the old one goes
 * straight to GeUtils.updatePwd.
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

public final class UpdatePasswordTask implements Runnable {
    public final String newPassword;
    public final Context context;
    public final String oldPassword;
    public final ResultCallBack callback;
    public final GeCertSDKInstance sdkInstance;

    public UpdatePasswordTask(GeCertSDKInstance sdk_instance, String newPassword, Context context, String oldPassword, ResultCallBack callback) {
        sdkInstance = sdk_instance;
        this.newPassword = newPassword;
        this.context = context;
        this.oldPassword = oldPassword;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        String result;
        //判断是否为6-8位数字字母组合的口令
        Pattern reg = Pattern.compile("[a-zA-Z0-9]{6,8}");
        Matcher matcher = reg.matcher(newPassword);
        // For example, "abc123" passes, while "abc12" or "abc123456" fails. On failure updatePwd
        // is not called and the code is "0001".
        if (!matcher.matches()) {
            bundle.putString("code", "0001");
            result = "请输入6至8位由数字字母组成的口令";
        } else {
            result = GeUtils.updatePwd(context, oldPassword, newPassword);
            LogUtils.d("GeCertSDKInstance", "修改密码结果：" + result);
            // A null return from updatePwd counts as success. Any non-null string is passed back
            // unchanged as "msg" with code "0001".
            if (result == null) {
                result = "操作成功";
                bundle.putString("code", "0000");
            } else {
                bundle.putString("code", "0001");
            }
        }
        // "msg" is set once here for all three branches, each of which has assigned result by this
        // point.
        bundle.putString("msg", result);
        Message msg = GeCertSDKInstance.getHandler(sdkInstance).obtainMessage();
        msg.what = 1;
        msg.obj = callback;
        msg.setData(bundle);
        GeCertSDKInstance.getHandler(sdkInstance).sendMessage(msg);
    }
}
