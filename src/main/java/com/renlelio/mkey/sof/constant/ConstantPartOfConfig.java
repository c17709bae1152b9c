package com.renlelio.mkey.sof.constant;

/** SDK configuration. The system property mkey.base_url points the CA/RA service elsewhere. */
public class ConstantPartOfConfig {
    public static String base_url = System.getProperty("mkey.base_url", "http://127.0.0.1:8080/mkey");
    /** "1" real soft key device, "0" stand-in. */
    public static String secure_switch = "1";
    /** "1" real network service, "0" stand-in. */
    public static String net_switch = "1";
    /** "1" PIN screens, "0" PIN callbacks without screens. */
    public static String view_switch = "1";
    public static String pin_retry_times = "6";
    /** Network time-out in milliseconds. */
    public static String net_overtime = "30000";
    public static String sdk_version = "1.0.0";
}
