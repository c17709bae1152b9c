package com.renlelio.mkey.sof.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Certificate dates and the PIN cache time. */
public class DateUtils {
    /** How long a cached PIN stays valid after the time stored with it. */
    public static final long PIN_CACHE_MILLIS = 30 * 60 * 1000L;

    /**
     * Turns an ASN.1 time (UTCTime yyMMddHHmmssZ or GeneralizedTime yyyyMMddHHmmssZ) into
     * "yyyy-MM-dd HH:mm:ss" in the given pattern's place (null: that default pattern).
     */
    public static String formatTimestamp(String asn1Time, String pattern) {
        String t = asn1Time.trim();
        try {
            SimpleDateFormat in = new SimpleDateFormat(t.length() <= 13 ? "yyMMddHHmmss" : "yyyyMMddHHmmss", Locale.US);
            in.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = in.parse(t.endsWith("Z") ? t.substring(0, t.length() - 1) : t);
            SimpleDateFormat out = new SimpleDateFormat(pattern == null ? "yyyy-MM-dd HH:mm:ss" : pattern, Locale.US);
            return out.format(date);
        } catch (ParseException e) {
            return t;
        }
    }

    /** Whether the PIN cache that began at cacheTime (yyyyMMddHHmmssSSS, GMT+8) has run out. */
    public static boolean isExpired(String cacheTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        try {
            return System.currentTimeMillis() > df.parse(cacheTime).getTime() + PIN_CACHE_MILLIS;
        } catch (ParseException e) {
            return true;
        }
    }
}
