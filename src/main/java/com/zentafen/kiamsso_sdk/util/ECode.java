package com.zentafen.kiamsso_sdk.util;

/** Texts for the result codes the SDK sets itself when a reply carries no message. */
public class ECode {
    public static String getMessgeByCode(int code) {
        switch (code) {
            case -1: return "网络请求失败";
            case -2: return "返回数据解析失败";
            case -11: return "网络连接中断";
            case -6150: return "服务无返回数据";
            case -6160: return "读取返回数据失败";
            default: return "未知错误(" + code + ")";
        }
    }
}
