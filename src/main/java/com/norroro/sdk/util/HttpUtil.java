/*
 * Opens an HttpURLConnection for a URL and logs the URL. It goes direct unless useProxy is set,
 * and for https URLs it installs the socket factory and hostname verifier from
 * TrustPublicChainManager. The caller still sets the method, headers and timeouts and connects.
 */
package com.norroro.sdk.util;

import com.norroro.sdk.helper.log.LogLiteSdk;
import com.norroro.sdk.util.https.TrustPublicChainManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpUtil {
    private static final String TAG = "HttpUtil";

    /**
     * Read on every call, so changing it affects only connections opened afterwards.
     */
    public static boolean useProxy = false;

    public static HttpURLConnection genHttpURLConnection(URL url) throws IOException {
        LogLiteSdk.d("url=" + url.toString());
        // Proxy.NO_PROXY ignores any system proxy settings, while the no-argument openConnection
        // uses the default proxy selection.
        HttpURLConnection connection = (HttpURLConnection) (useProxy ? url.openConnection() : url.openConnection(Proxy.NO_PROXY));
        if ("https".equals(url.getProtocol())) {
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) connection;
            connection = httpsURLConnection;
            httpsURLConnection.setSSLSocketFactory(TrustPublicChainManager.getSSLSocketFactory());
            httpsURLConnection.setHostnameVerifier(TrustPublicChainManager.getHostnameVerifier());
        }
        return connection;
    }
}
