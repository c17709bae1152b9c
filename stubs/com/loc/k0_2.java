// Stand-in for an obfuscated settings holder of the AMap location SDK (not served): keeps the API key.
package com.loc;

public class k0_2 {
    static String apiKey;

    public static void b(String key) {
        apiKey = key;
    }
}
