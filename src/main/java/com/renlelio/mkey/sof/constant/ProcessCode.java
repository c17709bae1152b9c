package com.renlelio.mkey.sof.constant;

/** Result of the last device step, kept for the flow that reads it next. */
public class ProcessCode {
    public static int resultCode;
    public static String resultDesc;

    public static void resultCode(int code) {
        resultCode = code;
    }

    public static void resultDesc(String desc) {
        resultDesc = desc;
    }
}
