// Stand-in for the SenseTime liveness SDK (ssidmobile 3.3.7.2 AAR, not on Maven): API type the tree uses.
package com.sensetime.ssidmobile.sdk.liveness.constants;

public final class STColor {
    public static final int BLUE = 0xFF0000FF;
    public static final int GREEN = 0xFF00FF00;
    public static final int RED = 0xFFFF0000;
    public static final int YELLOW = 0xFFFFFF00;

    private STColor() {}
}
