/*
 * Mutable static fields shared across the process, plus one constant; the screen dimensions start
 * at zero.
 */
package com.renlatix.pdfsignsdk.ui;

public class SignFileContents {

    public static String tsIp = ""; //时间戳服务器IP
    public static int tsPort = 0; //时间戳服务器端口
    public static final int bjcyCertValue = 501;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
}
