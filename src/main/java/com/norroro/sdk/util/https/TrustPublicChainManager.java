/*
 * Supplies an SSLSocketFactory and a HostnameVerifier for HTTPS connections whose server
 * certificates are judged by the platform's default trust store. getSSLSocketFactory builds a TLS
 * SSLContext around a new instance of this class. Its checkServerTrusted passes the chain to every
 * trust manager from a default TrustManagerFactory, and only when all of them accept does it log
 * each certificate's subject. Hostname checks go through LoggingHostnameVerifier.
 */
package com.norroro.sdk.util.https;

import com.norroro.sdk.helper.log.LogLiteSdk;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustPublicChainManager implements X509TrustManager {
    private static final String TAG = "TrustPublicChainManager";

    public static HostnameVerifier getHostnameVerifier() {
        return new LoggingHostnameVerifier();
    }

    public static SSLSocketFactory getSSLSocketFactory() {
        // Returned as null if getting or initialising the TLS context throws, because the
        // exception is dropped; callers must check for null before using the factory.
        SSLSocketFactory result = null;
        SSLContext sslContext;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // A null KeyManager array means no client certificate is offered, and SecureRandom
            // seeds the TLS session randomness.
            sslContext.init(null, new TrustManager[]{new TrustPublicChainManager()}, new SecureRandom());
            result = sslContext.getSocketFactory();
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
        LogLiteSdk.d("checkClientTrusted authType=" + authType);
        LogLiteSdk.d("authType=" + authType);
        if (chain != null && chain.length > 0) {
            for (X509Certificate cert : chain) {
                LogLiteSdk.d("cert=" + cert.getSubjectDN());
            }
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        LogLiteSdk.d("checkServerTrusted authType=" + authType);
        try {
            TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tm.init((KeyStore) null);
            for (TrustManager t : tm.getTrustManagers()) {
                ((X509TrustManager) t).checkServerTrusted(chain, authType);
            }
        } catch (NoSuchAlgorithmException | KeyStoreException | CertificateException e) {
            // A setup error or a rejected chain is printed and logged before being rethrown as
            // CertificateException, which makes the handshake fail.
            e.printStackTrace();
            LogLiteSdk.e("checkServerTrusted",e);
            // 系统信任链校验失败时拒绝连接
            throw new CertificateException(e);
        }

        // Subjects are logged only after every trust manager has accepted the chain, because any
        // failure above throws first.
        if (chain != null && chain.length > 0) {
            for (X509Certificate cert : chain) {
                LogLiteSdk.d("checkServerTrusted certificate=" + cert.getSubjectDN());
            }
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
