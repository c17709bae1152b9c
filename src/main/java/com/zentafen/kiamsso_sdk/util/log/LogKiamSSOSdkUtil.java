/*
 * Sends content to LogKiamSSOSdk at debug level under the SDK tag; nothing is written to a file
 * here.
 */
package com.zentafen.kiamsso_sdk.util.log;

import com.zentafen.kiamsso_sdk.util.LogKiamSSOSdk;

public class LogKiamSSOSdkUtil {
    /**
     * 将内容写入 SDK 日志
     */
    public static void saveLogToFile(String content) {
        LogKiamSSOSdk.d(content);
    }
}
