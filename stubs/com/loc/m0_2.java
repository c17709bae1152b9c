// Stand-in for an obfuscated settings holder of the AMap location SDK (not served): keeps the GPS and Wi-Fi switches.
package com.loc;

public class m0_2 {
    static boolean gpsInResult;
    static boolean wifiEnabled = true;

    public static void a(boolean gps) {
        gpsInResult = gps;
    }

    public static void b(boolean wifi) {
        wifiEnabled = wifi;
    }
}
