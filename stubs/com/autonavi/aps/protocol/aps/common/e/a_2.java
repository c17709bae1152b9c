// Stand-in for the AMap location SDK's APS protocol internals (string helper).
package com.autonavi.aps.protocol.aps.common.e;

public class a_2 {
    /** True for a non-empty string. */
    public static boolean b(String s) {
        return s != null && !s.isEmpty();
    }
}
