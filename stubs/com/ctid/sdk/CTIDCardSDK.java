// Stand-in for the CTID (居民身份证网上功能凭证, 网证) card SDK: its card UI belongs to the national network-identity
// app; with that app installed it is opened, otherwise the SDK answers that the app is missing.
package com.ctid.sdk;

import android.content.Context;
import android.content.Intent;

public class CTIDCardSDK {
    public static final String CTID_APP = "cn.cyberIdentity.certification";

    public interface Callback {
        void onResult(int code, String message);
    }

    public static void startCardUI(Context context, Callback callback) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(CTID_APP);
        if (launch == null) {
            callback.onResult(1, "未安装国家网络身份认证App");
            return;
        }
        context.startActivity(launch.putExtra("callerPackage", context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        callback.onResult(0, "已打开网证");
    }
}
