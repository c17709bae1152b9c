// Stand-in for the ICBC JFT pay SDK's holder of the merchant's callbacks.
package com.icbc.ndf.jft.utils;

public class PayUtils {
    /** The callback of the order being paid (set by PayActivity.openPayActivity). */
    public static OrderResultCallBack callBack;
    public static EChargeResultCallBack eChargeResultCallBack;
}
