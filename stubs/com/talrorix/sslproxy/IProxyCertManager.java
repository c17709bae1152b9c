// Stand-in for the SSL proxy engine's certificate manager (libInterFace); no engine is present, so it lists no certificate and selects none.
package com.talrorix.sslproxy;

public class IProxyCertManager {
    public static String listCert() { return null; }
    public static int setCert(int index, String pin) { return 0; }
}
