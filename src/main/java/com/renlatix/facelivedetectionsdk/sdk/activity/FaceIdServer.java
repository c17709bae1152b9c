/*
 * Posts a form synchronously to the identity check service and returns the reply parsed as a JSON
 * object. The path is appended to a fixed base URL. When the faceid.server property is set, only
 * its scheme, host and port replace the base's, so the path stays the same. A single OkHttpClient
 * is shared by all calls.
 */
package com.renlatix.facelivedetectionsdk.sdk.activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking calls of the identity check service: replies are JSON {"code","info","data"}.
 * The system property "faceid.server" (a base URL) replaces scheme, host and port.
 */
final class FaceIdServer {
    static final String SERVER_PROPERTY = "faceid.server";
    private static final String BASE = "https://faceid.example/api/liveness/";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private FaceIdServer() {
    }

    static JsonObject post(String path, Map<String, String> form) throws IOException {
        HttpUrl url = HttpUrl.get(BASE + path);
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && !server.isEmpty()) {
            HttpUrl s = HttpUrl.get(server);
            url = url.newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build();
        }
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : form.entrySet()) body.add(e.getKey(), e.getValue());
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).post(body.build()).build()).execute()) {
            // A non-2xx status or a missing body becomes an IOException, which the calling tasks
            // report as network failure 0002.
            if (!response.isSuccessful() || response.body() == null) throw new IOException("HTTP " + response.code());
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
