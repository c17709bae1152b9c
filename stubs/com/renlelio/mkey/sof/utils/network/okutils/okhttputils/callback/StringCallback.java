// Stand-in for the repackaged hongyang okhttputils StringCallback (not served).
package com.renlelio.mkey.sof.utils.network.okutils.okhttputils.callback;

import okhttp3.Call;
import okhttp3.Request;

public abstract class StringCallback {
    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
