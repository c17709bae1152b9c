/*
 * Holds process-wide static settings: A4 page size, screen size, user identity fields, signature
 * image paths and flags, and timestamp server settings. Only DefaultSignPicPath and bDefalut are
 * persisted. They are kept in a SharedPreferences file whose name includes idCard.
 */
package com.renlatix.pdfsignsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Global {
    public static final int HEIGHT_A4 = 842;
    public static final int WIDTH_A4 = 595;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static String defaultCertPwd = "";
    public static String mobile = "";
    public static String idCard = "";
    public static String name = "";

    public static final int reqCode = 1199;
    public static final int resultCode = 1199;
    public static String setDefaultSignPicPath = "";
    public static boolean bSetDefalut = false;

    public static String DefaultSignPicPath = "";
    public static boolean bDefalut = false;

    public static String DefaultSignBatchPicPath = "";
    public static boolean bBatchDefalut = false;

    public static String DefaultSavePicPath = "";

    private static SharedPreferences sharedPreferences = null;

    public static int imageHeight = 20;

    /**
     * Scales imageHeight by 72 / 25.4, the factor that turns millimetres into 1/72-inch units, so
     * 20 gives 1440 / 25.4 ≈ 56.69. The value is computed once when the class loads, so changing
     * imageHeight later does not update it.
     */
    public static double imageHeight_px = imageHeight * 72 / 25.4;

    public static String StampTimeIp = "";
    public static String  StampTimePort = "";

    public static boolean bStampTime = false;

    public static void editSignImageConif() {
        // initSignImageConfig must have run first, since sharedPreferences starts out null. commit
        // writes synchronously.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("DefauleSignPicPath", DefaultSignPicPath);
        editor.putBoolean("IsDefault", bDefalut);
        editor.commit();
    }

    public static void initSignImageConfig(Context context) {
        // The file name uses idCard as it is at call time, so idCard must be set before this call,
        // and a later change needs another call. The key strings must stay identical in both
        // methods, because they name data that is already stored.
        sharedPreferences = context.getSharedPreferences("setUp" + idCard, Context.MODE_PRIVATE);
        DefaultSignPicPath = sharedPreferences.getString("DefauleSignPicPath", "");
        bDefalut = sharedPreferences.getBoolean("IsDefault", false);
    }
}
