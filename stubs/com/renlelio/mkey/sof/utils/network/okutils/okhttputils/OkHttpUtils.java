// Stand-in for the repackaged hongyang okhttputils OkHttpUtils (not served), over OkHttp.
package com.renlelio.mkey.sof.utils.network.okutils.okhttputils;

import android.os.Handler;
import android.os.Looper;

import com.renlelio.mkey.sof.utils.network.okutils.okhttputils.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static Handler handler;

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    /** Callbacks are delivered on the main thread, as the library does. */
    public static void post(Runnable r) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(r);
    }
}
