/*
 * Defers trust decisions to the platform. Each CustomTrustManager instance loads the default X509
 * trust manager and forwards client and server chain checks to it, rejecting every chain when none
 * could be loaded. getSSLSocketFactory puts a fresh instance into a TLS SSLContext.
 * getHostnameVerifier wraps the default HttpsURLConnection verifier, which is captured when the
 * class loads.
 */
package com.zentafen.kiamsso_sdk.tls;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that validates certificate chains against the platform trust store.
 */
public class CustomTrustManager implements X509TrustManager {
  /**
   * Captured once at class initialization, so a default verifier set later through
   * HttpsURLConnection is not picked up by getHostnameVerifier.
   */
  private static final HostnameVerifier PLATFORM_HOSTNAME_VERIFIER =
          HttpsURLConnection.getDefaultHostnameVerifier();

  /**
   * Resolved per instance at construction and null when no platform trust manager is available,
   * which each method below checks first.
   */
  private final X509TrustManager platformTrustManager = loadPlatformTrustManager();

  private static X509TrustManager loadPlatformTrustManager() {
    try {
      TrustManagerFactory factory =
              TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // A null KeyStore makes the factory use the platform's default trust store.
      factory.init((KeyStore) null);
      // The first X509TrustManager found is returned, and other kinds of trust manager are passed
      // over.
      for (TrustManager tm : factory.getTrustManagers()) {
        if (tm instanceof X509TrustManager) {
          return (X509TrustManager) tm;
        }
      }
    } catch (GeneralSecurityException e) {
    }
    // Reached when the factory offers no X509TrustManager or when getInstance or init throws
    // GeneralSecurityException.
    return null;
  }

  @Override
  public void checkClientTrusted(X509Certificate[] chain,
                                 String authType) throws CertificateException {
    // Without a delegate, every chain is rejected with a CertificateException rather than failing
    // with a NullPointerException.
    if (platformTrustManager == null) {
      throw new CertificateException("no platform trust manager available");
    }
    platformTrustManager.checkClientTrusted(chain, authType);
  }
  @Override
  public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    if (platformTrustManager == null) {
      throw new CertificateException("no platform trust manager available");
    }
    platformTrustManager.checkServerTrusted(chain, authType);
  }
  @Override
  public X509Certificate[] getAcceptedIssuers() {
    if (platformTrustManager == null) {
      return new X509Certificate[] {};
    }
    return platformTrustManager.getAcceptedIssuers();
  }

  public static SSLSocketFactory getSSLSocketFactory() {
    SSLContext sslContext = null;
    SSLSocketFactory sslSocketFactory = null;
    try {
      sslContext = SSLContext.getInstance("TLS");
      sslContext.init(null,
              new TrustManager[] { new CustomTrustManager() },
              new SecureRandom());
      sslSocketFactory = sslContext.getSocketFactory();
    } catch (Exception e1) {
    }
    // Null if creating or initializing the context throws, so callers must check before use.
    return sslSocketFactory;
  }

  // verifies host names with the platform's default verifier
  public static HostnameVerifier getHostnameVerifier() {
    // Each call returns a new wrapper, but all of them delegate to the same captured verifier.
    return new HostnameVerifier() {
      @Override
      public boolean verify(String hostname, SSLSession session) {
        return PLATFORM_HOSTNAME_VERIFIER.verify(hostname, session);
      }
    };
  }
}
