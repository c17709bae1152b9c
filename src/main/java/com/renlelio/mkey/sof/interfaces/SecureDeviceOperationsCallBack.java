/*
 * Functional interface delivering an int code and three strings rather than a bean.
 */
package com.renlelio.mkey.sof.interfaces;


/** SDK callback. */
public interface SecureDeviceOperationsCallBack {
    void secureDeviceOperationsCallBack(int resultCode, String resultDesc, String appName2, String packageName);
}
