/*
 * Background job that checks an account and password, calls GeUtils.applyCert, and reports the
 * outcome. It never calls the callback itself. It packs a result code and message into a Bundle
 * and posts them, with what 1 and the callback as obj, to the handler of the given
 * GeCertSDKInstance, where ResultHandler delivers them.
 */
package com.renlatix.gecert_smf.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.renlatix.gecert_smf.inter.ResultCallBack;
import com.renlatix.gecert_smf.utils.CommonUtils;
import com.renlatix.gecert_smf.utils.GeUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApplyCertTask implements Runnable {

    public final GeCertSDKInstance instance;
    public final String account;
    public final String password;
    public final Context context;
    public final ResultCallBack callBack;

    public ApplyCertTask(GeCertSDKInstance instance, String account, String password, Context context, ResultCallBack callBack) {
        this.instance = instance;
        this.account = account;
        this.password = password;
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        // A missing account or password ends early with code 0001 and an empty message.
        if(CommonUtils.isEmpty(account) || CommonUtils.isEmpty(password)){
            bundle.putString("code", "0001");
            bundle.putString("msg", "");
        }else{
            // matches() requires the whole password to fit. "abc123" (six alphanumerics) passes,
            // while "abc12" or "abc_123" fails with the prompt below.
            Pattern p = Pattern.compile("[a-zA-Z0-9]{6,8}");
            Matcher m = p.matcher(password);
            if(!m.matches()){
                bundle.putString("code", "0001");
                bundle.putString("msg", "请输入6至8位由数字字母组成的口令");
            }else{
                // This one-element array acts as an out parameter. applyCert returns an error
                // message, with null meaning no error, and only then is status[0] read.
                String[] status = new String[1];
                String msg = GeUtils.applyCert(context, account, password, status);
                if(msg != null){
                    bundle.putString("code", "0001");
                    bundle.putString("msg", msg);
                }else{
                    // Status "1" gives 0000. Any other value, including null, gives 0003.
                    if("1".equals(status[0])){
                        bundle.putString("code", "0000");
                        bundle.putString("msg", "");
                    }else{
                        bundle.putString("code", "0003");
                        bundle.putString("msg", "");
                    }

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
