/*
 * Logs a method's arguments and result by reflection. LogVector finds the frame of its caller,
 * looks up same-named methods on that class, and uses the names in their LogField annotation to
 * label the passed values in order. Values whose names contain pin or pass are masked, and a value
 * beyond the named ones is logged as the return. Output goes to LogLiteSdk at debug level between
 * start and end banners, and any exception inside is caught and logged rather than rethrown.
 */
package com.zentafen.kiamsso_sdk.util.log;

import android.os.Build;

import com.zentafen.kiamsso_sdk.bean.ResponseBase;
import com.norroro.sdk.helper.log.LogLiteSdk;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;

/**
 * desc: SSO 日志工具类
 */
public class LogKiam {


    /**
     * start prettify log
     */
    public static void LogVector(Object... value) {
        String tagName;
        StackTraceElement stackTraceElement = getCurrentStackTraceElement();
        if (stackTraceElement != null) {
            String methodName = stackTraceElement.getMethodName();
            String className = stackTraceElement.getClassName();
            try {
                // Every overload sharing the caller's method name is visited, so several
                // LogField-annotated overloads each log the same values.
                Method[] methods = Class.forName(className).getDeclaredMethods();
                LogLiteSdk.d("######### sso service log " + className+ "," + methodName +"#############");
                for (Method method : methods) {
                    if (!method.getName().equals(methodName))
                        continue;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Parameter[] parameters = method.getParameters();
                    }
                    Annotation[] annotations = method.getDeclaredAnnotations();
                    for (Annotation annotation : annotations) {
                        if (annotation.annotationType().equals(LogField.class)) {
                            LogField myAnnotation = (LogField) annotation;
                            String[] valueNames = myAnnotation.value();
                            // An annotation naming more fields than values were passed is skipped
                            // entirely.
                            if (valueNames.length > value.length) {
                                continue;
                            }
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < valueNames.length; i++) {
                                String temp ;
                                if (value[i] != null) {
                                    temp = value[i].toString();
                                } else {
                                    temp = "null";
                                }
                                // Lowercasing makes the check case-insensitive: a field named
                                // userPin prints as EncryptFieldData_u=******.
                                String fieldName = valueNames[i].toLowerCase();
                                if(fieldName.contains("pin") || fieldName.contains("pass")){
                                    fieldName = "EncryptFieldData_" +fieldName.substring(0,1);
                                    // sensitive values are masked
                                    temp = "******";
                                }
                                sb.append(fieldName + "=" + temp + ",");
                            }
                            // Longer than one character only when a field was appended, and the
                            // trailing comma is then cut off; names {a,b} with values {1,null} log
                            // {a=1,b=null}.
                            if (sb.toString().length() > 1) {
                                tagName = "请求参数：{";
                                LogLiteSdk.d(tagName + sb.toString().substring(0, sb.toString().length() - 1) + "}\n");
                            } else {
                                LogLiteSdk.d("请求参数：无参数\n");
                            }
                            // Values beyond the named ones mark a return, and only the last value
                            // is printed: names {a} with values {1,x,resp} print resp and never x.
                            if(valueNames.length<value.length)
                                LogLiteSdk.d("请求返回：{" + getReturnContent(value[value.length - 1]) + "}");
                        }
                    }
                }
                LogLiteSdk.d("######### sso service log  end" + className+ "," + methodName +"#########");
            } catch (Exception e) {
                e.printStackTrace();
                LogLiteSdk.d("Error stackTrace");
            }
        } else {
            LogLiteSdk.d("sso server log utils,Error stackTrace");
        }
    }

    // stack frame of the method that called LogVector
    private static StackTraceElement getCurrentStackTraceElement() {
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        for (int i = 0; i < traces.length; i++) {
            // getStackTrace lists the innermost frames first, so the frame after the first one
            // whose method name contains LogVector is its caller.
            if (traces[i].getMethodName().contains("LogVector")) {
                return traces[i + 1];
            }
        }
        return null;
    }

    /**
     * ResponseBase results show as code and content; anything else uses toString, so a null result
     * throws and ends in the catch in LogVector.
     */
    private static String getReturnContent(Object param) {
        if (param instanceof ResponseBase) {
            ResponseBase myAnnotation = (ResponseBase) param;
            return "code=" + myAnnotation.getCode() + ";" + "content=" + myAnnotation.getContent() ;
        }
        return param.toString();
    }
}
