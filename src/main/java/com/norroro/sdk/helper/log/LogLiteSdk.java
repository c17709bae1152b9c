/*
 * Shortcut logger that sends every call to LogUtil under the one tag TAG_LITE_SDK, putting the
 * caller's location or the given tag in front of the message. File output therefore needs a
 * LogUtil config for TAG_LITE_SDK; without one, only e prints, and only to the console.
 */
package com.norroro.sdk.helper.log;

/**
 * log辅助工具类，在原有的LogUtil静态辅助类基础怎对
 * 部分方法进行了简化处理，不用为去定有，就可以直接使用
 * 通用标识。
 */
public class LogLiteSdk {

    public final static String TAG_LITE_SDK = "【LITE_SDK】";

    //执行详情状态
    public static void d(String msg){
        // generateTag builds the file--method(line) prefix from the call stack, or returns
        // randomTag if that fails.
        LogUtil.d(TAG_LITE_SDK, LogUtil.generateTag()+"::"+msg);
    }

    public static void d(String tag,String msg){
        LogUtil.d(TAG_LITE_SDK, tag+"::"+msg);
    }

    public static void d(String msg,Throwable throwable){
        // The Throwable forms add no prefix; LogUtil writes the message and the trace as two
        // separate lines.
        LogUtil.d(TAG_LITE_SDK,msg,throwable);
    }

    //错误信息详情
    public  static void e(String msg){

        LogUtil.e(TAG_LITE_SDK,LogUtil.generateTag()+"::"+msg);
    }

    public static void e(String tag,String msg){
        LogUtil.e(TAG_LITE_SDK, tag+"::"+msg);
    }

    public  static void e(String msg,Throwable throwable){

        LogUtil.e(TAG_LITE_SDK,msg,throwable);
    }

    //一些初始化信息状态
    public static void i(String msg){

        LogUtil.i(TAG_LITE_SDK,LogUtil.generateTag()+"::"+msg);
    }

    public static void i(String tag,String msg){
        LogUtil.i(TAG_LITE_SDK, tag+"::"+msg);
    }
    public static void i(String msg,Throwable throwable){

        LogUtil.i(TAG_LITE_SDK,msg,throwable);
    }
    //数据详情
    public static void v(String msg){

        LogUtil.v(TAG_LITE_SDK,LogUtil.generateTag()+"::"+msg);
    }

    public static void v(String msg,Throwable throwable){

        LogUtil.v(TAG_LITE_SDK,msg,throwable);
    }
    //一些关键性的不影响主要流程的可控觉都异常
    public static void w(String msg){

        LogUtil.w(TAG_LITE_SDK,LogUtil.generateTag()+"::"+msg);
    }

    public static void w(String msg,Throwable throwable){

        LogUtil.w(TAG_LITE_SDK,msg,throwable);
    }
}
