/*
 * Formats the current time as a display string.
 */
package com.zentafen.kiamsso_sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String currentDate() {
        // Builds a fresh formatter on each call, since SimpleDateFormat is not thread-safe to
        // share; the device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
