/*
 * Static logger keyed by tag: init supplies a map from tag to LogConfig, and each level method
 * looks its tag up there. For a configured tag, a level at or above saveLogLevel is written to the
 * file through LogHelper, followed by the throwable's trace as a second line. Only e prints to the
 * console, when its level passes logLevel or when the tag has no config; d, i, v and w do nothing
 * for an unconfigured tag.
 */
package com.norroro.sdk.helper.log;

import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

/**
 * 日志辅助工具类
 */
public class LogUtil {


    /**
     * Null until init; the given map is kept as is, so later changes to it take effect.
     */
    private static Map<String,LogConfig> logConfigMap = null;

    private LogUtil(){
        // 私有化构造，防止实例化一个对象，静态系统工具触发初始化等操作都无意义
    }

    public static void d(String msg){
        // The generated caller location becomes the tag, so this reaches a config only if a map
        // key equals that exact string.
        String tag = generateTag();
        d(tag,msg);
    }

    public static void d(String tag, String msg){
        d(tag,msg,null);
    }

    public static void d(String tag, String msg, Throwable tr){
        if (logConfigMap != null && logConfigMap.containsKey(tag)){

            if (logConfigMap.containsKey(tag)){

                LogConfig config = logConfigMap.get(tag);

                // DEBUG is 3, so a config with saveLogLevel 3 or lower writes, while the default
                // ASSERT (7) writes nothing.
                if (Log.DEBUG >= config.saveLogLevel){
                    LogHelper.getInstance().writeLog(config,msg);
                    // With a null throwable the trace string is empty and writeLog skips it.
                    LogHelper.getInstance().writeLog(config, Log.getStackTraceString(tr));
                }
            }
        }

    }

    public static void e(String msg){
        String tag = generateTag();
        e(tag,msg);
    }

    public static void e(String tag, String msg){
        e(tag,msg,null);
    }

    public static void e(String tag, String msg, Throwable tr){
        if (logConfigMap != null && logConfigMap.containsKey(tag)){

            if (logConfigMap.containsKey(tag)){
                LogConfig config = logConfigMap.get(tag);

                // ERROR is 6, so the console gets it when logLevel is 6 or lower, such as the
                // default VERBOSE (2).
                if (Log.ERROR >= config.logLevel){
                    Log.e(tag, msg, tr);
                }
                if (Log.ERROR >= config.saveLogLevel){
                    LogHelper.getInstance().writeLog(config,msg);
                    LogHelper.getInstance().writeLog(config, Log.getStackTraceString(tr));
                }
            }
        }else {
            // 未配置该tag时走原来的打印功能
            Log.e(tag, msg, tr);
        }
    }

    public static String generateTag(){
        String executeTag = "randomTag";
        try {
            // On Android, frames 0 to 3 are the stack walk, generateTag and the one-argument log
            // method, so index 4 is the code that called that method.
            StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
            String callingClass = caller.getFileName();
            // Cuts the last five characters, ".java": MainActivity.java gives MainActivity; a null
            // file name lands in the catch and keeps randomTag.
            callingClass = callingClass.substring(0, callingClass.length() - 5); // -.java
            // Example result: MainActivity--onCreate(42).
            String tag = callingClass + "--" + caller.getMethodName() + "(" + caller.getLineNumber() + ")";
            if (!TextUtils.isEmpty(tag)) {
                executeTag = tag;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return executeTag;
    }

    public static void i(String msg){
        String tag = generateTag();
        i(tag,msg);
    }

    public static void i(String tag, String msg){
        i(tag,msg,null);
    }
    public static void i(String tag, String msg, Throwable tr){
        if (logConfigMap != null && logConfigMap.containsKey(tag)){

            if (logConfigMap.containsKey(tag)){
                LogConfig config = logConfigMap.get(tag);

                if (Log.INFO >= config.saveLogLevel){
                    LogHelper.getInstance().writeLog(config,msg);
                    LogHelper.getInstance().writeLog(config, Log.getStackTraceString(tr));
                }
            }
        }

    }
    /**
     * Replaces the whole map; null turns file logging off and makes e print every message to the
     * console.
     */
    public static void init(Map<String,LogConfig> map){
        logConfigMap = map;
    }

    public static void v(String msg){
        String tag = generateTag();
        v(tag,msg);
    }

    public static void v(String tag, String msg){
        v(tag,msg,null);
    }
    public static void v(String tag, String msg, Throwable tr){
        if (logConfigMap != null && logConfigMap.containsKey(tag)){
            if (logConfigMap.containsKey(tag)){
                LogConfig config = logConfigMap.get(tag);

                if (Log.VERBOSE >= config.saveLogLevel){
                    LogHelper.getInstance().writeLog(config,msg);
                    LogHelper.getInstance().writeLog(config, Log.getStackTraceString(tr));
                }
            }
        }
    }

    public static void w(String msg){
        String tag = generateTag();
        w(tag,msg);
    }

    public static void w(String tag, String msg){
        w(tag,msg,null);
    }
    public static void w(String tag, String msg, Throwable tr){
        if (logConfigMap != null && logConfigMap.containsKey(tag)){
            if (logConfigMap.containsKey(tag)){
                LogConfig config = logConfigMap.get(tag);

                if (Log.WARN >= config.saveLogLevel){
                    LogHelper.getInstance().writeLog(config,msg);
                    LogHelper.getInstance().writeLog(config, Log.getStackTraceString(tr));
                }
            }
        }
    }

}
