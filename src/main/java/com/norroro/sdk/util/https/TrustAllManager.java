/*
 * Acts as an X509 trust manager that logs each check and hands server-chain validation to the
 * first X509TrustManager produced by a default TrustManagerFactory built on the platform's default
 * trust store.
 */
package com.norroro.sdk.util.https;

import com.norroro.sdk.helper.log.LogLiteSdk;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * <p/>
 * 该类提供:
 * 1. 使用系统默认信任链校验https证书
 */
public class TrustAllManager implements X509TrustManager {
    private static final String TAG = "TrustAllManager";

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
        LogLiteSdk.d("checkClientTrusted authType=" + authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        LogLiteSdk.d("checkServerTrusted authType=" + authType);
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store, so server
            // chains are judged against the installed root certificates.
            tmf.init((KeyStore) null);
            for (TrustManager t : tmf.getTrustManagers()) {
                if (t instanceof X509TrustManager) {
                    ((X509TrustManager) t).checkServerTrusted(chain, authType);
                    // Only the first X509TrustManager is consulted; if it rejects the chain, its
                    // CertificateException reaches the caller unchanged and aborts the handshake.
                    return;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new CertificateException(e);
        }
        // Reached only when the factory offers no X509TrustManager, so the chain is refused.
        // Factory setup errors are wrapped in CertificateException at the catch above.
        throw new CertificateException("No X509TrustManager available");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
