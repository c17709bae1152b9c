/*
 * Sends one urlencoded form POST and maps the UTF-8 JSON reply onto a bean with Gson. Request
 * pairs come from the varargs in the order key, value, key, value.
 */
package kl.sso.sdk.util;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** POST 表单到 SSO 服务端并把 JSON 应答读成 bean */
class HttpForm {
    static <T> T post(String url, Class<T> type, String... keyValues) throws IOException {
        StringBuilder form = new StringBuilder();
        // An odd trailing key has no value and is dropped, because the loop needs both i and i+1;
        // three arguments give one pair.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (form.length() > 0) {
                form.append('&');
            }
            // A null value is sent as an empty string, so the key still appears, as "key=".
            form.append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1] == null ? "" : keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = conn.getOutputStream()) {
            os.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200, including other 2xx codes, throws before the body is read.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        }
        // Gson returns null for an empty body, so callers must be ready for a null bean.
        return new Gson().fromJson(out.toString("UTF-8"), type);
    }
}
