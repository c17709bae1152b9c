/*
 * Rewrites each regex match in a string as EncryptedData= followed by the Base64 of the match and
 * a newline, leaving the text between matches as it is. If anything fails, such as an invalid
 * pattern or null input, the original input is returned.
 */
package com.zentafen.kiamsso_sdk.util.log;

import android.util.Base64;

import com.norroro.sdk.helper.log.LogLiteSdk;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * desc: 模糊处理
 */
public class MosaicUtils {

    public static String mosaic(String input, String regex) {
        try {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(input);
            StringBuffer sb = new StringBuffer();
            while (matcher.find()) {
                if (matcher.group() != null) {
                    // Base64 output uses only letters, digits, +, / and = plus line breaks, so
                    // appendReplacement finds no $ or backslash to read as a group reference.
                    matcher.appendReplacement(sb, "EncryptedData=" + new String(Base64.encode(matcher.group().getBytes(), Base64.DEFAULT)) + "\n");
                }
            }
            matcher.appendTail(sb);
            return sb.toString();
        } catch (Throwable tr) {
            tr.printStackTrace();
            LogLiteSdk.e("try to mosaic log failed!");
            return input;
        }
    }
}
