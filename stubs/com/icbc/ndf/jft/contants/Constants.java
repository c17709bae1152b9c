// Stand-in for the ICBC JFT pay SDK's result codes.
package com.icbc.ndf.jft.contants;

public class Constants {
    public static final String JFT_PAY_SUCESS = "1";
    public static final String JFT_PAY_FAIL = "2";
    public static final String JFT_PAY_CANCEL = "3";
    public static final String JFT_PAY_WX_MINIPROGRAM = "4";
    public static final String JFT_PAY_ERROR_13 = "13";
    public static final String JFT_PAY_ERROR_14 = "14";
    public static final String JFT_PAY_ERROR_15 = "15";
    public static final String JFT_PAY_ERROR_16 = "16";
}
