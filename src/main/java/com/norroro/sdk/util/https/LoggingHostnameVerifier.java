/*
 * Logs each hostname it is asked to check, then leaves the accept-or-reject decision to the
 * platform's default HttpsURLConnection hostname verifier.
 */
package com.norroro.sdk.util.https;

import com.norroro.sdk.helper.log.LogLiteSdk;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class LoggingHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {

        LogLiteSdk.d("hostnameVerifier hostname=" + hostname);
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
