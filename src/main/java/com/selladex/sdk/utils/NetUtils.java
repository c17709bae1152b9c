/*
 * Performs a blocking HTTP GET by enqueueing an asynchronous OkHttp call and waiting on a latch
 * until one of its callbacks has run. The callbacks pass the body text or the error back through
 * one-element arrays. getResponseFromStatusThread aims the request at the local loopback on a
 * configured port.
 */
package com.selladex.sdk.utils;

import com.talrorix.sslproxy.IProxyConfig;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetUtils {
    /**
     * One client shared by all calls, so its connection pool and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static String getResponse(String host, String port, String path) throws IOException, InterruptedException {
        Request request = new Request.Builder().url("http://" + host + ":" + port + "/" + path).build();
        // The caller blocks on this latch until onFailure or onResponse counts it down.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // One-element arrays let the callback hand values back, since captured locals must be
        // effectively final.
        final String[] resStr = new String[1];
        final Throwable[] throwable = new Throwable[1];
        client.newCall(request).enqueue(new Callback() {
            @Override
            public final void onFailure(Call call, IOException e) {
                resStr[0] = null;
                // Keeps e.getCause(), which is what the final IOException wraps.
                throwable[0] = e.getCause();
                countDownLatch.countDown();
            }

            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                try {
                    resStr[0] = response.body().string();
                } catch (IOException e) {
                    throwable[0] = e;
                    throw e;
                } finally {
                    // Counting down in finally releases the waiting thread even when reading the
                    // body fails.
                    countDownLatch.countDown();
                }
            }
        });
        countDownLatch.await();
        String result = resStr[0];
        // Any status code, including 404 or 500, returns its body text; only a missing result
        // leads to the IOException.
        if (result != null) {
            return result;
        }
        throw new IOException(throwable[0]);
    }

    public static String getResponseFromStatusThread(String path) throws IOException, InterruptedException {
        // The port is read from IProxyConfig under the key StatusPort.
        return getResponse("127.0.0.1", IProxyConfig.getValue("StatusPort"), path);
    }
}
