package com.zentafen.kiamsso_sdk.util;

import java.util.regex.Pattern;

public class Util {
    private static final Pattern URL = Pattern.compile("^(https?)://[^\\s/:?#]+(:\\d{1,5})?(/\\S*)?$", Pattern.CASE_INSENSITIVE);

    /** An absolute http(s) URL with a host. */
    public static boolean isUrl(String url) {
        return url != null && URL.matcher(url).matches();
    }
}
