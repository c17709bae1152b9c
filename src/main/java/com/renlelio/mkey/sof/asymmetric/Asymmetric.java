package com.renlelio.mkey.sof.asymmetric;

/** Public-key encryption with the certificate of an app's user. */
public interface Asymmetric {
    String pubKeyEncrypt(String appID, String userID);

    void finalize();
}
