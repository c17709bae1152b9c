/*
 * Configures the SDK's file logging from a caller-supplied LogCfg, falling back to an app-specific
 * external directory when the given path is unusable. init runs its body once per process: it
 * settles the directory, registers only the LITE_SDK tag so startup details get logged, and then,
 * when printing is enabled, registers all seven module tags against the same sdkLog.txt file and
 * starts an adb log capture in that directory. The static logConfigMap is cleared and refilled in
 * that order, and LogUtil.init is called after each fill.
 */
package com.kl.saic.sso.ssoJW.helper;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.kl.saic.sso.ssoJW.bean.LogCfg;
import com.norroro.sdk.helper.log.LogConfig;
import com.norroro.sdk.helper.log.LogLiteSdk;
import com.norroro.sdk.helper.log.LogUtil;
import com.norroro.sdk.util.AdbLogUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ADBLogISMFImplHelper {

    private static boolean isPrintLog = true;
    private static boolean isWriteLog = true;
    private static Map<String, LogConfig> logConfigMap = new HashMap();
    /**
     * Set at the start of the first init and never reset here, so later init calls return at once
     * and ignore any different LogCfg they pass.
     */
    private static boolean isLogInitInTheLifecycle = false;

    private static LogConfig configClientLog(Context context, String dirPath){
        return new LogConfig.Builder(context)
                .setTag("【CDS_API_CLIENT】")
                .setLogLevel(isPrintLog ? Log.VERBOSE : Log.DEBUG)
                .setSaveLogLevel(isWriteLog ? Log.VERBOSE : Log.DEBUG)
                .setSaveLogSize(2)
                .setSaveLogPath(dirPath)
                .build();
    }

    private static LogConfig configKiamSSOSDKLog(Context context, String dirPath){
        return new LogConfig.Builder(context)
                .setTag("【KIAMSSO_SDK_TAG】")
                .setLogLevel(isPrintLog ? Log.VERBOSE : Log.DEBUG)
                .setSaveLogLevel(isWriteLog ? Log.VERBOSE : Log.DEBUG)
                .setSaveLogSize(2)
                .setSaveLogPath(dirPath)
                .build();
    }

    private static LogConfig configLiteLog(Context context, String dirPath){
        return new LogConfig.Builder(context)
                .setTag("【LITE_SDK】")
                .setLogLevel(isPrintLog ? Log.VERBOSE : Log.DEBUG)
                .setSaveLogLevel(isWriteLog ? Log.VERBOSE : Log.DEBUG)
                .setSaveLogSize(2)
                .setSaveLogPath(dirPath)
                .build();
    }

    private static LogConfig configSKFJNISDKLog(Context context, String dirPath){
        return new LogConfig.Builder(context)
                .setTag("【SKF_JNI_TAG】")
                .setLogLevel(isPrintLog ? Log.VERBOSE : Log.DEBUG)
                .setSaveLogLevel(isWriteLog ? Log.VERBOSE : Log.DEBUG)
                .setSaveLogSize(2)
                .setSaveLogPath(dirPath)
                .build();
    }

    private static LogConfig configSSLProxySDKLog(Context context, String dirPath){
        return new LogConfig.Builder(context)
                .setTag("【SSLProxy_SDK_TAG】")
                .setLogLevel(isPrintLog ? Log.VERBOSE : Log.DEBUG)
                .setSaveLogLevel(isWriteLog ? Log.VERBOSE : Log.DEBUG)
                .setSaveLogSize(2)
                .setSaveLogPath(dirPath)
                .build();
    }

    private static LogConfig configSaicSdkLog(Context context, String dirPath){
        return new LogConfig.Builder(context)
                .setTag("【SAIC_SDK_TAG】")
                .setLogLevel(isPrintLog ? Log.VERBOSE : Log.DEBUG)
                .setSaveLogLevel(isWriteLog ? Log.VERBOSE : Log.DEBUG)
                .setSaveLogSize(2)
                .setSaveLogPath(dirPath)
                .build();
    }

    /**
     * 配置CDS_ANDROID_SDK模块日志--->logTag
     */
    private static LogConfig configSdkLog(Context context, String dirPath){
        return new LogConfig.Builder(context)
                .setTag("【CDS_ANDROID_SDK】")
                .setLogLevel(isPrintLog ? Log.VERBOSE : Log.DEBUG)
                .setSaveLogLevel(isWriteLog ? Log.VERBOSE : Log.DEBUG)
                .setSaveLogSize(2)
                .setSaveLogPath(dirPath)
                .build();
    }

    public static void init(Context context, LogCfg logCfg){
        if(isLogInitInTheLifecycle){
            return;
        }
        isLogInitInTheLifecycle = true;
        String dirPath = "";
        // Falls back when there is no config, an empty path, or a path that does not exist or is
        // not a directory; the caller's LogCfg is then left untouched because a new one is
        // assigned to the local parameter.
        if(logCfg == null || TextUtils.isEmpty(logCfg.getLogPath())
                || !new File(logCfg.getLogPath()).exists()
                || !(new File(logCfg.getLogPath())).isDirectory()){
            logCfg = new LogCfg();
            dirPath = context.getExternalFilesDir("smfSdkLog") + File.separator;
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdir();
            }
            logCfg.setLogPath(dirPath);
            // The fallback always turns printing on, so it always ends in the full module setup
            // and the adb capture.
            logCfg.setPrintLog(true);
        }

        dirPath = logCfg.getLogPath();
        // Adds a trailing separator and writes it back into logCfg, which is the caller's object
        // when its path was used, so the file name below joins correctly.
        if(!dirPath.endsWith(File.separator)){
            dirPath = logCfg.getLogPath() + File.separator;
            logCfg.setLogPath(dirPath);
        }
        // From here dirPath holds the log file path, not the directory; for example a LogPath of
        // "/data/logs" becomes "/data/logs/" above and then "/data/logs/sdkLog.txt" here.
        dirPath = logCfg.getLogPath() + "sdkLog.txt";
        // Only LITE_SDK is registered at first, so when printing is disabled the other six tags
        // get no LogConfig from this class.
        logConfigMap.clear();
        logConfigMap.put("【LITE_SDK】", configLiteLog(context, dirPath));
        LogUtil.init(logConfigMap);
        LogLiteSdk.v("LogLite works.SDK version=d0d3bab5c62cc43a6e6028ace7ea4c968d4a8b2f_v4.3.1");
        LogLiteSdk.v("终端信息：" + Build.FINGERPRINT + "\n" + "Android版本：" + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")");
        if(!logCfg.isPrintLog()){
            LogLiteSdk.v("日志机制被禁用：SDK将记录少量必要信息");
        }else {
            LogLiteSdk.v("日志机制已启用：SDK将记录App运行的全局日志和SDK本身的日志信息到文件");
            // initModuleLog gets the file path, while printAdbLog gets the directory from logCfg,
            // trailing separator included.
            initModuleLog(context, dirPath);
            printAdbLog(logCfg.getLogPath());
        }
    }


    private static void initModuleLog(Context context, String dirPath){
        // Puts LITE_SDK again with the same path, so the map ends with seven entries and LogUtil
        // is initialised a second time with all of them.
        logConfigMap.put("【LITE_SDK】", configLiteLog(context, dirPath));
        logConfigMap.put("【SAIC_SDK_TAG】", configSaicSdkLog(context, dirPath));
        logConfigMap.put("【CDS_ANDROID_SDK】", configSdkLog(context, dirPath));
        logConfigMap.put("【CDS_API_CLIENT】", configClientLog(context, dirPath));
        logConfigMap.put("【KIAMSSO_SDK_TAG】", configKiamSSOSDKLog(context, dirPath));
        logConfigMap.put("【SSLProxy_SDK_TAG】", configSSLProxySDKLog(context, dirPath));
        logConfigMap.put("【SKF_JNI_TAG】", configSKFJNISDKLog(context, dirPath));
        LogUtil.init(logConfigMap);
    }

    private static void printAdbLog(String dirPath) {
        try {
            // An IOException from the capture setup is only logged, and init still completes.
            AdbLogUtils.setAdbLogPath(dirPath);
            AdbLogUtils.setSize(2);
            AdbLogUtils.print("adb", 1);
        }
        catch (IOException e)
        {
            LogLiteSdk.e("init adb log failed");
        }
    }


}
