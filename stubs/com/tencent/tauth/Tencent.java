// Stand-in for the QQ open SDK's Tencent entry class: records the user's permission grant.
package com.tencent.tauth;

public class Tencent {

    private static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public static boolean isPermissionGranted() {
        return permissionGranted;
    }
}
