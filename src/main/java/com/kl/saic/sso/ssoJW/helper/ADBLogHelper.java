/*
 * Sets up the SDK's file logging under a fixed external-storage directory and, when a marker file
 * exists, starts an adb log capture. init creates the directory tree first, then hands LogUtil
 * four LogConfig entries that share one save file. StartADBLogcat works on its own through the
 * static isLogStart and startTime pair, so a repeat call starts capture again only after timeGap
 * has passed.
 */
package com.kl.saic.sso.ssoJW.helper;

import android.content.Context;
import android.util.Log;

import com.norroro.sdk.helper.log.LogConfig;
import com.norroro.sdk.helper.log.LogLiteSdk;
import com.norroro.sdk.helper.log.LogUtil;
import com.norroro.sdk.util.AdbLogUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ADBLogHelper {
    private static String root_dir="/sdcard/ZHJW";
    private static String log_dir_path = root_dir+"/SSO";
    /**
     * Millisecond time of the last capture start; stays zero until StartADBLogcat first starts
     * one.
     */
    public static long startTime;
    private static String log_sav_path=log_dir_path+"/ZHJW_SSO_SDK_LOG2.log";

    public static boolean isLogStart=false;
    /**
     * Restart interval in milliseconds: 259200000 / 3600000 = 72 hours.
     */
    public static final long timeGap=259200000L;

    /**
     * Read once when the class loads, so creating or deleting the marker file later has no effect
     * until the process restarts.
     */
    public static boolean useAdbLog=new File("/sdcard/backupLog").exists();// 存在该文件时启用adb日志

    private static boolean isPrintLog = true;
    private static boolean isWriteLog = true;


    public static void StartADBLogcat()
    {
        if (!useAdbLog) {
            LogLiteSdk.d("setting don't start adb log");
            return;
        }
        try
        {
            long curTime = System.currentTimeMillis();
            // Starts when nothing has started yet, or when strictly more than timeGap has passed
            // since startTime: after a start at time T, a call at T + 259200001 starts again, but
            // one at T + 259200000 only logs an error.
            if(!isLogStart || (startTime != 0 && (curTime-startTime) > timeGap))
            {
                AdbLogUtils.setAdbLogPath(log_dir_path+"/");
                AdbLogUtils.setSize(2);
                AdbLogUtils.print("ZHJW_SSO_SDK", 1);
                isLogStart = true;
                // isLogStart and startTime change only after the three AdbLogUtils calls return,
                // so an IOException from them keeps the old state and the next call tries again.
                startTime = curTime;
            }
            else
            {
                LogLiteSdk.e("logger has started,don't start again!");
            }
        }
        catch (IOException e)
        {
            LogLiteSdk.e("init log failed");
        }
    }

    /**
     * Creates the root directory with mkdir, then the SSO subdirectory with mkdirs, which also
     * creates any missing parent.
     */
    private static void checkFilePath()
    {
        //检查File文件夹存在否，不存在创建一个
        File log_root_dir = new File(root_dir);
        if (!log_root_dir.exists()) {
            log_root_dir.mkdir();
        }
        File log_dir = new File(log_dir_path);
        if (!log_dir.exists()) {
            log_dir.mkdirs();
        }
    }

    /**
     * isPrintLog and isWriteLog are private, start true and are never reassigned in this class, so
     * this builder and the other three all use VERBOSE for console and saved output.
     */
    private static LogConfig configClientLog(Context context){
        return new LogConfig.Builder(context)
                .setTag("【CDS_API_CLIENT】")
                .setLogLevel(isPrintLog ? Log.VERBOSE : Log.DEBUG)
                .setSaveLogLevel(isWriteLog ? Log.VERBOSE : Log.DEBUG)
                .setSaveLogSize(2)
                .setSaveLogPath(log_sav_path)
                .build();
    }

    private static LogConfig configKiamSSOSDKLog(Context context){
        return new LogConfig.Builder(context)
                .setTag("【KIAMSSO_SDK_TAG】")
                .setLogLevel(isPrintLog ? Log.VERBOSE : Log.DEBUG)
                .setSaveLogLevel(isWriteLog ? Log.VERBOSE : Log.DEBUG)
                .setSaveLogSize(2)
                .setSaveLogPath(log_sav_path)
                .build();
    }

    private static LogConfig configLiteLog(Context context){
        return new LogConfig.Builder(context)
                .setTag("【LITE_SDK】")
                .setLogLevel(isPrintLog ? Log.VERBOSE : Log.DEBUG)
                .setSaveLogLevel(isWriteLog ? Log.VERBOSE : Log.DEBUG)
                .setSaveLogSize(2)
                .setSaveLogPath(log_sav_path)
                .build();
    }

    /**
     * 配置CDS_ANDROID_SDK模块日志--->logTag
     */
    private static LogConfig configSdkLog(Context context){
        return new LogConfig.Builder(context)
                .setTag("【CDS_ANDROID_SDK】")
                .setLogLevel(isPrintLog ? Log.VERBOSE : Log.DEBUG)
                .setSaveLogLevel(isWriteLog ? Log.VERBOSE : Log.DEBUG)
                .setSaveLogSize(2)
                .setSaveLogPath(log_sav_path)
                .build();
    }

    public static void init(Context context){
        // The directories are created before LogUtil receives configs whose save path lies inside
        // them.
        checkFilePath();
        initModuleLog(context);
        LogLiteSdk.v("LogHelper works.SDK version=d0d3bab5c62cc43a6e6028ace7ea4c968d4a8b2f_v4.3.1");
    }

    private static void initModuleLog(Context context){
        // Each key repeats the tag its LogConfig sets, and all four entries save to the same file,
        // log_sav_path.
        Map<String, LogConfig> logConfigMap= new HashMap();
        logConfigMap.put("【CDS_ANDROID_SDK】", configSdkLog(context));
        logConfigMap.put("【CDS_API_CLIENT】", configClientLog(context));
        logConfigMap.put("【LITE_SDK】", configLiteLog(context));
        logConfigMap.put("【KIAMSSO_SDK_TAG】", configKiamSSOSDKLog(context));
        LogUtil.init(logConfigMap);
    }

}
