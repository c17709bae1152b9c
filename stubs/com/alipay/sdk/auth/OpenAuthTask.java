// Stand-in for the Alipay SDK's OpenAuthTask (com.alipay.sdk:alipaysdk-android): no Alipay client here, so every request answers NOT_INSTALLED.
package com.alipay.sdk.auth;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

public class OpenAuthTask {
    public static final int OK = 9000;
    public static final int NOT_INSTALLED = 4001;

    public enum BizType { Invoice, AccountAuth, Deduct }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    public OpenAuthTask(Activity activity) {
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback, boolean isShowLoading) {
        callback.onResult(NOT_INSTALLED, "Alipay is not installed", new Bundle());
    }
}
