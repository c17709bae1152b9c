/*
 * Sends form, query-string or JSON requests through the OkHttp client held by StatisticsManager
 * and reports each outcome at most once to an HttpCallback on the main thread. Each public method
 * builds its request on the URL from target, then send adds the stored token, enqueues the call
 * and sorts the reply. Transport errors give code "-1", HTTP errors give the status code, and a
 * server code other than "0" gives that code with its msg. Unreadable JSON or data gives "-2", and
 * success passes the "data" text with the object from parse.
 */
package http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import payment.sdk.PreferenceHelper;
import stats.StatisticsManager;

/**
 * Calls of the payment servers. Replies are JSON {"code","msg","data"}; code "0" is success.
 * The system property "pay.server" (a base URL) replaces scheme, host and port of every URL.
 * Each call is tagged with its URL, so StatisticsManager.cancelTag can cancel it.
 */
public class HttpClient {
    /**
     * Read by target on every call, so setting or clearing it at runtime redirects only requests
     * built afterwards.
     */
    public static final String SERVER_PROPERTY = "pay.server";
    /**
     * OkHttp calls back on its own worker threads, so every onSuccess and onFailure is posted
     * through this handler.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    public static void get(Context context, String url, Map<String, String> params, Class<?> cls, boolean showLoading, HttpCallback callback) {
        HttpUrl.Builder b = target(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) b.addQueryParameter(e.getKey(), e.getValue());
        }
        send(context, url, new Request.Builder().url(b.build()).get(), cls, callback);
    }

    public static void post(Context context, String url, Map<String, String> params, Class<?> cls, boolean showLoading, HttpCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            // A null value is sent as an empty field, e.g. {"a": null} posts "a=".
            for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        send(context, url, new Request.Builder().url(target(url)).post(form.build()), cls, callback);
    }

    public static void request(Context context, String url, Map<String, String> params, Class<?> cls, boolean showLoading, HttpCallback callback) {
        post(context, url, params, cls, showLoading, callback);
    }

    public static void postWithToken(Context context, String url, Map<String, String> params, Class<?> cls, boolean showLoading, HttpCallback callback) {
        post(context, url, params, cls, showLoading, callback);
    }

    public static void requestJson(Context context, String url, Map<String, String> params, Class<?> cls, boolean showLoading, HttpCallback callback) {
        // The params map is written as a JSON object of strings; null params send "{}".
        RequestBody body = RequestBody.create(GSON.toJson(params == null ? new JsonObject() : params), MediaType.get("application/json; charset=utf-8"));
        send(context, url, new Request.Builder().url(target(url)).post(body), cls, callback);
    }

    private static HttpUrl target(String url) {
        HttpUrl u = HttpUrl.get(url);
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) return u;
        HttpUrl s = HttpUrl.get(server);
        return u.newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build();
    }

    private static void send(Context context, String tag, Request.Builder builder, final Class<?> cls, final HttpCallback callback) {
        // The token stored under "BS_TOKEN" goes on every request, from every public method, as
        // header "token"; an empty token sends no header.
        String token = PreferenceHelper.getInstance(context).getString("BS_TOKEN");
        if (!token.isEmpty()) builder.header("token", token);
        // The tag is url as the caller passed it, not the redirected URL, so cancelling needs that
        // original string.
        StatisticsManager.getInstance().getClient().newCall(builder.tag(tag).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) fail("-1", "网络不可用！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    if (!call.isCanceled()) fail("-1", "网络不可用！");
                    return;
                }
                // Checked only after the body is read, so a non-2xx reply reports its status, e.g.
                // "500", with the response message, and its JSON is ignored.
                if (!response.isSuccessful()) {
                    fail(String.valueOf(response.code()), response.message());
                    return;
                }
                try {
                    JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                    // Code is compared as text: a numeric 0 reads as "0" and succeeds, while a
                    // missing code gives "" and fails.
                    String code = json.has("code") ? json.get("code").getAsString() : "";
                    String msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "";
                    if (!"0".equals(code)) {
                        fail(code, msg);
                        return;
                    }
                    // A missing or JSON null "data" gives body text "null" and parsed data null.
                    final HttpResponse result = new HttpResponse(String.valueOf(json.get("data")), parse(json.get("data"), cls));
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (RuntimeException e) {
                    // Malformed JSON, a body that is not an object, or data that does not fit cls
                    // all end here as "-2" with the exception's message.
                    fail("-2", e.getMessage());
                }
            }

            private void fail(final String code, final String msg) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(code, msg);
                    }
                });
            }
        });
    }

    /** An array gives a List of cls, an object gives one cls; String asks for the raw text. */
    private static Object parse(JsonElement data, Class<?> cls) {
        if (data == null || data.isJsonNull()) return null;
        // A primitive gives its text without quotes and anything else gives its JSON, e.g. "abc"
        // gives abc, while ["a"] gives the text ["a"] rather than a list.
        if (cls == String.class) return data.isJsonPrimitive() ? data.getAsString() : data.toString();
        // Each element is converted on its own, so an array always yields a List, even if the
        // caller expects a single object.
        if (data.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray()) list.add(GSON.fromJson(e, cls));
            return list;
        }
        return GSON.fromJson(data, cls);
    }
}
