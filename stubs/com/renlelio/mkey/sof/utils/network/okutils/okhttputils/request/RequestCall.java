// Stand-in for the repackaged hongyang okhttputils RequestCall (not served).
package com.renlelio.mkey.sof.utils.network.okutils.okhttputils.request;

import com.renlelio.mkey.sof.utils.network.okutils.okhttputils.OkHttpUtils;
import com.renlelio.mkey.sof.utils.network.okutils.okhttputils.callback.StringCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs the request on a copy of the shared client; unlike okhttputils, a non-2xx response still
 * reaches onResponse, every id is 0, and an unset connect timeout (0) means none in OkHttp.
 */
public class RequestCall {
    private final Request request;
    private long connTimeOut;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall connTimeOut(long millis) {
        this.connTimeOut = millis;
        return this;
    }

    private Call newCall() {
        return OkHttpUtils.getOkHttpClient().newBuilder()
                .connectTimeout(connTimeOut, TimeUnit.MILLISECONDS).build().newCall(request);
    }

    public Response execute() throws IOException {
        return newCall().execute();
    }

    public void execute(final StringCallback callback) {
        callback.onBefore(request, 0);
        newCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OkHttpUtils.post(() -> {
                    callback.onError(call, e, 0);
                    callback.onAfter(0);
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    OkHttpUtils.post(() -> {
                        callback.onResponse(body, 0);
                        callback.onAfter(0);
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }
}
