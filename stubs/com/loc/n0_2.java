// Stand-in for an obfuscated settings holder of the AMap location SDK (not served): keeps the trace switch.
package com.loc;

public class n0_2 {
    static boolean traceEnabled;

    public static void a(boolean enabled) {
        traceEnabled = enabled;
    }
}
